package inbox;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.app.Dialog;
import app.core.DialogViewIds;
import com.brivanix.kuaiya.ws.component.dialog.progress.DmProgressDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import android.widget.TextView;

import app.events.storage.StorageSource;
import app.sdk.common.lib.core.config.AppFileConfig;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.inbox.detail.InboxDetailActivity;
import com.brivanix.kuaiya.web.ui.home.HomeActivity;
import com.brivanix.kuaiya.ws.component.fragment.preview.PreviewFragment;
import com.brivanix.kuaiya.ws.component.fragment.recycler.BaseRecyclerFragment;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.settings.privacy.PrivacySettings;
import host.AppHost;
import server.ServerHarness;
import start.UserPath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static gif.GifJobsTest.list;
import static start.UserPath.idle;

/**
 * On the real app: a paired browser's uploads land in the inbox folders, and Mine's
 * Inbox row opens the inbox with them; an archive's menu extracts it and its folder opens in the
 * archives' tab.
 */
@RunWith(RobolectricTestRunner.class)
public class InboxFromStartTest {

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    private final ServerHarness server = new ServerHarness();

    /** What the test leaves in its folders stays with it: the next test builds the folders anew. */
    @After
    public void tearDown() {
        server.stop();
        AppFileConfig.getInstance().release();
    }

    static void collect(android.support.v4.app.Fragment fragment, List<BaseRecyclerFragment<?>> pages) {
        if (fragment instanceof BaseRecyclerFragment) {
            pages.add((BaseRecyclerFragment<?>) fragment);
        }
        for (android.support.v4.app.Fragment child : fragment.getChildFragmentManager().getFragments()) {
            collect(child, pages);
        }
    }

    /** Pairs a browser, uploads the files (name, type, bytes...) in one go of the page's form, and opens the inbox from Mine once the browser left. */
    Activity openInbox(Object... uploads) throws Exception {
        // the folders' holder outlives a test: this one starts on its own, empty storage
        AppFileConfig.getInstance().release();
        AppFileConfig.getInstance();
        HomeActivity home = UserPath.home();
        server.start();
        PrivacySettings.getInstance().setShowAuthDialog(false);
        assertEquals(200, server.pair().status);
        idle(1000);
        server.upload(uploads);
        idle(500);
        assertEquals(200, server.request("DELETE", "/v1/mobiles/linkstate", null, null).status);
        Activity inbox = UserPath.tap(UserPath.mine(home).findViewById(R.id.inbox));
        assertEquals(InboxDetailActivity.class, inbox.getClass());
        idle(1700);
        return inbox;
    }

    static List<String> shown(BaseRecyclerFragment<?> list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.dataAdapter.getDataCount(); i++) {
            names.add(((File) list.dataAdapter.getItem(i)).getName());
        }
        return names;
    }

    /** The row of the list whose title is the name. */
    static View row(BaseRecyclerFragment<?> list, String name) {
        RecyclerView rows = list.getView().findViewById(R.id.recycler_view);
        for (int p = 0; p < rows.getAdapter().getItemCount(); p++) {
            rows.scrollToPosition(p);
            idle(200);
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(p);
            TextView title = row == null ? null : row.itemView.findViewById(R.id.textview_title);
            if (title != null && name.contentEquals(title.getText())) {
                return row.itemView;
            }
        }
        return null;
    }

    /** Taps the row's menu icon (a folder's row, which shows an arrow: a long press) and the action at the index in the menu that opens. */
    static void menu(BaseRecyclerFragment<?> list, String name, int action) {
        View row = row(list, name);
        if (row.findViewById(R.id.imageview_right_arrow).isShown()) {
            row.performLongClick();
        } else {
            View icon = row.findViewById(R.id.imageview_menu);
            assertTrue("the menu icon of " + name + " shows", icon.isShown());
            icon.performClick();
        }
        Dialog menu = ShadowDialog.getLatestDialog();
        GridView actions = menu.findViewById(DialogViewIds.gridview);
        actions.performItemClick(null, action, action);
        idle(500);
    }

    @Test
    public void receivedFilesShowInTheInboxFromMine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File trip = ArchiveRulesTest.zip(new File(app.getCacheDir(), "trip.zip"), "day1/a.txt", "alpha", "notes.txt", "n");
        Activity inbox = openInbox("beach.jpg", "image/jpeg", "img".getBytes("UTF-8"),
                "notes.txt", "text/plain", "doc".getBytes("UTF-8"),
                "trip.zip", "application/zip", Files.readAllBytes(trip.toPath()));
        AppFileConfig config = AppFileConfig.getInstance();
        // each in its type's folder
        assertTrue(new File(config.getImagePath(), "beach.jpg").isFile());
        assertTrue(new File(config.getDocPath(), "notes.txt").isFile());
        BaseRecyclerFragment<?> list = list(inbox);
        List<String> names = shown(list);
        assertEquals(3, names.size());

        // The archive's menu → unzip → the extracted folder opens in the archives' tab
        menu(list, "trip.zip", 0);
        idle(1500);
        File out = new File(config.getUnzipPath(), "trip");
        assertEquals("alpha", ArchiveRulesTest.read(new File(out, "day1/a.txt")));
        Intent extracted = shadowOf(app).getNextStartedActivity();
        assertEquals(5, extracted.getIntExtra("intent_data_inbox_pos", 0));
        Activity archives = AppHost.run(extracted, 2000);
        List<BaseRecyclerFragment<?>> pages = new ArrayList<>();
        for (android.support.v4.app.Fragment f : ((FragmentActivity) archives).getSupportFragmentManager().getFragments()) {
            collect(f, pages);
        }
        BaseRecyclerFragment<?> browsed = null;
        for (BaseRecyclerFragment<?> page : pages) {
            if (shown(page).contains("trip")) {
                browsed = page;
            }
        }
        assertTrue(browsed != null);

        // The folder's menu → zip → the name prompt → the zip lands beside the folder and shows
        ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        menu(browsed, "trip", 4);
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) prompt.findViewById(DialogViewIds.edittext)).setText("trip-again");
        prompt.findViewById(DialogViewIds.button_right).performClick();
        idle(2000);
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(new File(out.getParent(), "trip-again.zip"))) {
            assertEquals("alpha", new String(ArchiveRulesTest.readAll(zip, "trip/day1/a.txt"), "UTF-8"));
        }
        assertTrue(shown(browsed).contains("trip-again.zip"));
    }

    /** The page of the activity whose list shows the name. */
    static BaseRecyclerFragment<?> page(Activity activity, String name) {
        List<BaseRecyclerFragment<?>> pages = new ArrayList<>();
        for (android.support.v4.app.Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            collect(f, pages);
        }
        for (BaseRecyclerFragment<?> page : pages) {
            if (shown(page).contains(name)) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void backInAnExtractedFolderAfterARotationShowsTheParent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File a = ArchiveRulesTest.zip(new File(app.getCacheDir(), "a.zip"), "docs/x.txt", "x", "b.txt", "b");
        Activity inbox = openInbox("a.zip", "application/zip", Files.readAllBytes(a.toPath()));
        menu(list(inbox), "a.zip", 0);
        idle(1500);
        Activity archives = AppHost.run(shadowOf(app).getNextStartedActivity(), 2000);
        row(page(archives, "a"), "a").performClick();
        idle(500);
        row(page(archives, "docs"), "docs").performClick();
        idle(500);
        assertEquals(Collections.singletonList("x.txt"), shown(page(archives, "x.txt")));
        // the screen turns: the activity is made anew, still inside a/docs
        archives = UserPath.recreate(archives);
        BaseRecyclerFragment<?> unzip = page(archives, "x.txt");
        // Back up to a/ (a Back first closes the search field if the new page opened with it)
        for (int i = 0; i < 2 && shown(unzip).contains("x.txt"); i++) {
            archives.onBackPressed();
            idle(500);
        }
        assertEquals(Arrays.asList("docs", "b.txt"), shown(unzip));
        assertTrue(UserPath.find(unzip.getView(), "/a") != null);
    }

    @Test
    public void allFilesShowTheArtistLineOnTheSongAlone() throws Exception {
        Activity inbox = openInbox("beach.png", "image/png", png(), "song.mp3", "audio/mpeg", "ID3".getBytes("UTF-8"));
        BaseRecyclerFragment<?> list = list(inbox);
        assertEquals(2, shown(list).size());
        assertFalse("the picture's row shows no artist line", row(list, "beach.png").findViewById(R.id.textview_desc).isShown());
        assertTrue("the song's row shows its artist line", row(list, "song.mp3").findViewById(R.id.textview_desc).isShown());
    }

    /** Whether the progress dialog an action shows (the latest dialog) closes within three seconds. */
    static boolean progressCloses() {
        assertTrue(ShadowDialog.getLatestDialog() instanceof DmProgressDialog);
        for (int i = 0; i < 30 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            idle(100);
        }
        return !ShadowDialog.getLatestDialog().isShowing();
    }

    static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inboxActions() throws Exception {
        send.SendJobsTest.nativeGraphicsFirst();
        Application app = RuntimeEnvironment.getApplication();
        Activity inbox = openInbox("notes.txt", "text/plain", "doc".getBytes("UTF-8"), "beach.png", "image/png", png());
        BaseRecyclerFragment<?> list = list(inbox);
        File doc = new File(AppFileConfig.getInstance().getDocPath());
        assertEquals("Edit", ((TextView) list.getView().findViewById(R.id.textview_edit)).getText().toString());
        // the rows and the edit bar lie across: the bar's box, count and button on one line
        send.SendJobsTest.across(row(list, "notes.txt"));
        View edit = list.getView().findViewById(R.id.textview_edit);
        ViewGroup bar = (ViewGroup) edit.getParent();
        for (int i = 0; i < bar.getChildCount(); i++) {
            View one = bar.getChildAt(i);
            assertTrue(one + " beside Edit", one.getTop() < edit.getBottom() && edit.getTop() < one.getBottom());
        }
        // before Edit, the bar shows Edit alone
        assertEquals(Collections.singletonList("Edit"), UserPath.texts(bar));
        assertFalse(bar.findViewById(R.id.imageview_select).isShown());
        // a word typed in the search field shows whole and keeps the files that hold it; Cancel ends the search
        UserPath.search(list.getView(), "notes");
        assertEquals(Collections.singletonList("notes.txt"), shown(list));
        list.getView().findViewById(R.id.textview_cancel).performClick();
        idle(500);
        assertEquals(2, shown(list).size());
        // menu of a plain file: open, send, QR, bluetooth, share, rename, delete, detail
        menu(list, "notes.txt", 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
        menu(list, "notes.txt", 7);
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog().findViewById(DialogViewIds.textview_message) == null; i++) {
            idle(100);
        }
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) detail.findViewById(DialogViewIds.textview_message)).getText().toString().contains("notes.txt"));
        menu(list, "notes.txt", 2);
        idle(1000);
        // QR share first asks for location (Wi-Fi name) in a dialog
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        menu(list, "notes.txt", 1);
        idle(1000);
        // with no browser linked, send opens the link screen
        assertEquals(com.brivanix.kuaiya.web.ui.link.LinkActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        menu(list, "notes.txt", 5);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) rename.findViewById(DialogViewIds.edittext)).setText("memo");
        rename.findViewById(DialogViewIds.button_right).performClick();
        idle(1000);
        assertTrue(new File(doc, "memo.txt").isFile());
        // the "Loading…" that the rename shows closes once the list has reloaded
        assertTrue(progressCloses());
        menu(list, "memo.txt", 6);
        ShadowDialog.getLatestDialog().findViewById(DialogViewIds.button_right).performClick();
        idle(1000);
        assertTrue(!new File(doc, "memo.txt").exists());
        // and so does the "Deleting…" of the delete
        assertTrue(progressCloses());
    }

    @Test
    public void imagePreviewFromTheInbox() throws Exception {
        Activity inbox = openInbox("a.png", "image/png", png(), "b.png", "image/png", png());
        BaseRecyclerFragment<?> list = list(inbox);
        idle(2000);
        row(list, "b.png").performClick();
        PreviewFragment preview = null;
        for (int i = 0; i < 30 && (preview == null || preview.getView() == null); i++) {
            idle(100);
            for (android.support.v4.app.Fragment f : list.getChildFragmentManager().getFragments()) {
                if (f instanceof PreviewFragment) {
                    preview = (PreviewFragment) f;
                }
            }
        }
        // the preview loads its list a second after it opens
        idle(2000);
        TextView title = preview.getView().findViewById(DialogViewIds.textview_title);
        assertEquals("1 / 2", title.getText().toString());
        assertEquals("b.png", preview.getCurrentImage().getName());
        shownAlone(preview);
        ((android.support.v4.view.ViewPager) preview.getView().findViewById(DialogViewIds.viewpager)).setCurrentItem(1);
        idle(500);
        assertEquals("2 / 2", title.getText().toString());
        assertEquals("a.png", preview.getCurrentImage().getName());
        // Back closes the preview; a tap on an image opens it again, and it stays open
        inbox.onBackPressed();
        idle(500);
        assertTrue(!preview.isVisible());
        row(list, "b.png").performClick();
        idle(3000);
        assertTrue(preview.isVisible());
        assertEquals("b.png", preview.getCurrentImage().getName());
        // the second time the pictures come from the cache
        shownAlone(preview);
    }

    /** Each decoded picture shows alone (no wheel, no GIF view over it) on the preview's own background. */
    static void shownAlone(PreviewFragment preview) {
        assertEquals(android.graphics.PixelFormat.OPAQUE, preview.getView().getBackground().getOpacity());
        ViewGroup pager = preview.getView().findViewById(DialogViewIds.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            assertEquals(View.VISIBLE, page.findViewById(DialogViewIds.photoview).getVisibility());
            assertEquals(View.GONE, page.findViewById(DialogViewIds.progresswheel).getVisibility());
            assertEquals(View.GONE, page.findViewById(DialogViewIds.gifimageview).getVisibility());
        }
    }
}
