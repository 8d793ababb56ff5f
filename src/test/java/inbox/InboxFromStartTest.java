package inbox;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.app.Dialog;
import app.core.DialogViewIds;
import org.robolectric.shadows.ShadowDialog;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import android.widget.TextView;

import app.events.storage.StorageSource;
import app.sdk.common.lib.core.config.AppFileConfig;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.inbox.detail.InboxDetailActivity;
import com.brivanix.kuaiya.web.ui.useRecord.admob_no.UseRecordActivity;
import com.brivanix.kuaiya.ws.component.fragment.recycler.BaseRecyclerFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.settings.privacy.PrivacySettings;
import host.AppHost;
import server.ServerHarness;
import webapi.WebApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J37, J40, J42 on the real app: a paired browser's uploads land in the inbox folders and raise
 * the usage record's received badge, which opens the inbox with them; an archive's menu extracts
 * it and its folder opens in the archives' tab.
 */
@RunWith(RobolectricTestRunner.class)
public class InboxFromStartTest {

    private static WebApiServer api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = WebApiServer.start();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    private final ServerHarness server = new ServerHarness();

    /** What the test leaves in its folders stays with it: the next test builds the folders anew. */
    @After
    public void tearDown() {
        server.stop();
        AppFileConfig.getInstance().release();
    }

    static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    void upload(String name, String type, byte[] data) throws Exception {
        String boundary = "----inboxboundary";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n"
                + "Content-Type: " + type + "\r\n\r\n").getBytes("UTF-8"));
        body.write(data);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        assertEquals(200, server.request("POST", "/v1/mobiles/storages/files", "multipart/form-data; boundary=" + boundary, body.toByteArray()).status);
    }

    static List<View> visible(View view, int id, List<View> found) {
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visible(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
        return found;
    }

    static void collect(android.support.v4.app.Fragment fragment, List<BaseRecyclerFragment<?>> pages) {
        if (fragment instanceof BaseRecyclerFragment) {
            pages.add((BaseRecyclerFragment<?>) fragment);
        }
        for (android.support.v4.app.Fragment child : fragment.getChildFragmentManager().getFragments()) {
            collect(child, pages);
        }
    }

    @Test
    public void receivedFilesOpenFromTheUsageRecordsBadge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the folders' holder outlives a test: this one starts on its own, empty storage
        AppFileConfig.getInstance().release();
        AppFileConfig config = AppFileConfig.getInstance();
        // A browser pairs and uploads two files with no folder given
        server.start();
        PrivacySettings.getInstance().setShowAuthDialog(false);
        assertEquals(200, server.pair().status);
        idle(1000);
        upload("beach.jpg", "image/jpeg", "img".getBytes("UTF-8"));
        upload("notes.txt", "text/plain", "doc".getBytes("UTF-8"));
        File trip = ArchiveRulesTest.zip(new File(app.getCacheDir(), "trip.zip"), "day1/a.txt", "alpha", "notes.txt", "n");
        upload("trip.zip", "application/zip", Files.readAllBytes(trip.toPath()));
        idle(500);
        // each in its type's folder
        assertTrue(new File(config.getImagePath(), "beach.jpg").isFile());
        assertTrue(new File(config.getDocPath(), "notes.txt").isFile());
        // the browser leaves; the user looks at the usage record
        assertEquals(200, server.request("DELETE", "/v1/mobiles/linkstate", null, null).status);

        Activity record = AppHost.run(new Intent(app, UseRecordActivity.class), 2000);
        List<View> badges = visible(record.getWindow().getDecorView(), R.id.textview_new, new ArrayList<>());
        // the link's badge counts the pairing; the received files' badge counts three
        View received = null;
        for (View badge : badges) {
            System.out.println("badge " + ((TextView) badge).getText());
            if ("+3".contentEquals(((TextView) badge).getText())) {
                received = badge;
            }
        }
        received.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(InboxDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity inbox = AppHost.run(open, 2000);

        BaseRecyclerFragment<?> list = (BaseRecyclerFragment<?>) ((FragmentActivity) inbox).getSupportFragmentManager().getFragments().get(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.dataAdapter.getDataCount(); i++) {
            names.add(((File) list.dataAdapter.getItem(i)).getName());
        }
        System.out.println("inbox shows " + names);
        assertEquals(3, names.size());

        // J40, J42: the archive's menu → unzip → the extracted folder opens in the archives' tab
        RecyclerView rows = list.getView().findViewById(R.id.recycler_view);
        for (int p = 0; p < rows.getAdapter().getItemCount(); p++) {
            rows.scrollToPosition(p);
            idle(200);
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(p);
            TextView title = row == null ? null : row.itemView.findViewById(R.id.textview_title);
            if (title != null && "trip.zip".contentEquals(title.getText())) {
                row.itemView.findViewById(R.id.imageview_menu).performClick();
                break;
            }
        }
        Dialog menu = ShadowDialog.getLatestDialog();
        GridView actions = menu.findViewById(DialogViewIds.gridview);
        actions.performItemClick(null, 0, 0);
        idle(2000);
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
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < page.dataAdapter.getDataCount(); i++) {
                shown.add(((File) page.dataAdapter.getItem(i)).getName());
            }
            System.out.println(page.getClass().getSimpleName() + " shows " + shown);
            if (shown.contains("trip")) {
                browsed = page;
            }
        }
        assertTrue(browsed != null);
    }
}
