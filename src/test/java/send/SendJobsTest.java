package send;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivanix.kuaiya.ws.component.file.media.audio.AudioAlbum;
import com.brivanix.kuaiya.ws.component.file.media.audio.DmArtist;

import common.lib.app.core.ui.media.MediaItem;
import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.HeaderFooterAdapter;
import com.brivanix.kuaiya.ws.component.fragment.recycler.BaseRecyclerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gif.GifJobsTest;
import server.ServerHarness;
import start.UserPath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.UserPath.find;
import static start.UserPath.idle;

/**
 * The send screens opened from Home's tiles (and their rows), on files made here.
 */
@RunWith(RobolectricTestRunner.class)
// The unzip folder is kept per process (other tests unzip there too); a configuration of its own
// (a package name that holds no class) gives these tests a sandbox of their own.
@Config(instrumentedPackages = "send.jobs.sandbox")
public class SendJobsTest {

    private MediaFixture media;

    @Before
    public void setUp() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        media = MediaFixture.install();
        // 4 MB storage, 2 MB of it free
        org.robolectric.shadows.ShadowStatFs.registerStats(MediaFixture.root(), 1000, 500, 500);
    }

    /** Launcher → Home → the tile that shows the label. */
    public static FragmentActivity open(String tile) throws Exception {
        return open(find(UserPath.home().getWindow().getDecorView(), tile));
    }

    /** Taps the view (a tile or a list's row) and shows the screen it starts. */
    public static FragmentActivity open(View view) throws Exception {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        FragmentActivity shown = (FragmentActivity) UserPath.tap(view);
        idle(1500);
        return shown;
    }

    /** The row of the list's item at the position (its headers' rows come first). */
    public static View row(FragmentActivity activity, int position) {
        RecyclerView rows = ReflectionHelpers.getField(page(activity), "recyclerView");
        position += ((HeaderFooterAdapter) rows.getAdapter()).getHeaderCount();
        rows.scrollToPosition(position);
        idle(200);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the looper until the condition holds (a busy machine loads lists slowly), at most 10 s. */
    static void until(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle(100);
        }
    }

    /** The list page that shows: the screen's fragment, or the tab page that shows in it. */
    static BaseRecyclerFragment<?> page(FragmentActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("SendMediaFragment");
        if (fragment == null) {
            fragment = activity.getSupportFragmentManager().getFragments().get(0);
        }
        if (fragment instanceof BaseRecyclerFragment) {
            return (BaseRecyclerFragment<?>) fragment;
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof BaseRecyclerFragment && !child.isHidden()) {
                return (BaseRecyclerFragment<?>) child;
            }
        }
        throw new AssertionError("no list page shows");
    }

    static List<String> rows(FragmentActivity activity) {
        ArrayList<String> names = new ArrayList<>();
        for (Object item : page(activity).dataAdapter.getItems()) {
            if (item instanceof File) {
                names.add(((File) item).getName());
            } else if (item instanceof DmArtist) {
                names.add(((DmArtist) item).name);
            } else if (item instanceof AudioAlbum) {
                names.add(((AudioAlbum) item).title);
            } else if (item instanceof MediaItem) {
                names.add(((MediaItem) item).name);
            } else {
                names.add(String.valueOf(item));
            }
        }
        return names;
    }

    static String path(String relative) {
        return new File(MediaFixture.root(), relative).getAbsolutePath();
    }

    /** Taps what shows text: a list's row, or else the view that takes the tap (a tab, an action bar's button). */
    static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text + ": " + texts(activity));
        }
        while (!(view.getParent() instanceof RecyclerView) && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        assertTrue(text + " is enabled", view.isEnabled());
        view.performClick();
        idle(1500);
    }

    /** The row lies across, as a file row (ct.xml) does: its icon (if any) left of its texts, the end's arrow right of them, and less than three lines of text tall. */
    public static void across(View row) {
        View title = row.findViewById(com.brivanix.kuaiya.web.R.id.textview_title);
        int[] at = new int[2];
        title.getLocationInWindow(at);
        for (int id : new int[]{com.brivanix.kuaiya.web.R.id.imageview_icon, com.brivanix.kuaiya.web.R.id.imageview_right_arrow}) {
            View side = row.findViewById(id);
            int[] was = new int[2];
            if (side != null && side.isShown()) {
                side.getLocationInWindow(was);
                assertTrue(side + " beside the texts", was[0] + side.getWidth() <= at[0] || was[0] >= at[0] + title.getWidth());
            }
        }
        assertTrue(row.getHeight() + " px tall", row.getHeight() < 3 * title.getHeight());
    }

    /** Taps the select box of the grid's photo at the position. */
    static void check(FragmentActivity activity, int position) {
        View box = row(activity, position).findViewById(app.core.DialogViewIds.layout_select);
        assertTrue(box.isShown());
        box.performClick();
        idle(300);
    }

    /** Taps the row's menu icon (a grid's tile, which has none: a long press). */
    public static void openMenu(FragmentActivity activity, int position) {
        View row = row(activity, position);
        View icon = row.findViewById(com.brivanix.kuaiya.web.R.id.imageview_menu);
        if (icon == null) {
            row.performLongClick();
        } else {
            assertTrue(icon.isShown());
            icon.performClick();
        }
    }

    static List<String> texts(Activity activity) {
        return UserPath.texts(activity.getWindow().getDecorView());
    }

    /** Opens the row menu of the list that shows and picks the entry key ("unzip", "detail", ...). */
    static void menu(FragmentActivity activity, int position, String key) {
        openMenu(activity, position);
        idle(300);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.GridView grid = find(dialog.getWindow().getDecorView(), android.widget.GridView.class);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (key.equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(null, i, i);
                idle(1500);
                return;
            }
        }
        throw new AssertionError("no menu entry " + key);
    }

    /** Clicks the button that shows text in the dialog on top. */
    static void press(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no button " + text + ": " + dialogTexts());
        }
        view.performClick();
        idle(1500);
    }

    /**
     * The native graphics set up their JNI class table on first use, and two threads doing that
     * at once (Glide's decoders) end the JVM: a picture decoded on the test thread sets it up first.
     */
    public static void nativeGraphicsFirst() throws Exception {
        android.graphics.BitmapFactory.decodeFile(GifJobsTest.picture(File.createTempFile("first", ".png"), 2, 2, 0).getPath());
    }

    /** The tab's row sits in the title bar, between its buttons, whose words show whole on one line. */
    static void tabsInTitle(Activity activity, String tab) {
        View decor = activity.getWindow().getDecorView();
        View tabs = (View) find(decor, tab).getParent();
        View title = find(decor, com.brivanix.kuaiya.ws.component.view.titleview.TitleView.class);
        TextView left = title.findViewById(app.core.DialogViewIds.textview_leftbutton);
        TextView right = title.findViewById(app.core.DialogViewIds.textview_right);
        View back = (View) left.getParent();
        int[] t = new int[2], r = new int[2], b = new int[2], d = new int[2];
        title.getLocationInWindow(t);
        tabs.getLocationInWindow(r);
        back.getLocationInWindow(b);
        right.getLocationInWindow(d);
        assertTrue("tabs in the title bar", r[1] >= t[1] && r[1] + tabs.getHeight() <= t[1] + title.getHeight()
                && r[0] >= b[0] + back.getWidth() && r[0] + tabs.getWidth() <= d[0]);
        for (TextView word : new TextView[]{left, right}) {
            assertTrue(word.getText() + " whole", word.getLineCount() == 1
                    && word.getWidth() >= word.getPaint().measureText(word.getText().toString()));
        }
        // each tab's word reads on its colour: the row's, or the chosen tab's own
        for (int i = 0; i < ((android.view.ViewGroup) tabs).getChildCount(); i++) {
            TextView one = (TextView) ((android.view.ViewGroup) tabs).getChildAt(i);
            android.graphics.drawable.Drawable under = one.getBackground() != null ? one.getBackground() : tabs.getBackground();
            int colour = ((android.graphics.drawable.GradientDrawable) under).getColor().getDefaultColor();
            assertTrue(one.getText() + " reads", android.support.v4.graphics.ColorUtils.calculateContrast(one.getCurrentTextColor(), colour) >= 4.5);
        }
    }

    static List<String> dialogTexts() {
        return UserPath.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    public static void zip(File zip, String... entries) throws Exception {
        zip.getParentFile().mkdirs();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
            for (String entry : entries) {
                out.putNextEntry(new java.util.zip.ZipEntry(entry));
                out.write(entry.getBytes());
                out.closeEntry();
            }
        }
    }

    @Test
    public void archivesListUnzipAndZip() throws Exception {
        File a = new File(MediaFixture.root(), "Download/a.zip");
        zip(a, "top.txt", "docs/n.txt");
        a.setLastModified(2_000_000L);
        media.add(a, 0).add(MediaFixture.file("Download/b.rar", 10, 1_000_000L), 0);
        FragmentActivity activity = open("Archives");
        assertEquals(Arrays.asList("a.zip", "b.rar"), rows(activity));
        assertTrue(texts(activity).contains("a.zip"));

        // unzip: the right tab shows what was unzipped
        menu(activity, 0, "unzip");
        // the unzip folder is the app's own: other tests may have left theirs there
        assertTrue(rows(activity).toString(), rows(activity).contains("a"));
        assertTrue(new File(MediaFixture.root(), "Download/a.zip").exists());

        // browse what was unzipped
        tap(activity, "a");
        assertEquals(Arrays.asList("docs", "top.txt"), rows(activity));

        // zip a selection (a row's tap selects it once something is selected): More → Zip → the
        // name dialog, then the archive next to the files
        row(activity, 1).performClick();
        row(activity, 0).performClick();
        tap(activity, "More");
        press("Zip");
        assertTrue(dialogTexts().contains("Zip file name"));
        press("OK");
        idle(3000);
        File made = new File(app.sdk.common.lib.core.config.AppFileConfig.getInstance().getUnzipPath(), "a/a.zip");
        assertTrue(made.exists());
        assertEquals(Arrays.asList("docs", "a.zip", "top.txt"), rows(activity));
        ArrayList<String> entries = new ArrayList<>();
        try (java.util.zip.ZipFile zipFile = new java.util.zip.ZipFile(made)) {
            for (java.util.Enumeration<? extends java.util.zip.ZipEntry> e = zipFile.entries(); e.hasMoreElements(); ) {
                entries.add(e.nextElement().getName());
            }
        }
        assertTrue(entries.toString(), entries.contains("top.txt") && entries.contains("docs/n.txt"));
    }


    static File resource(String name, String relative) throws Exception {
        File file = new File(MediaFixture.root(), relative);
        file.getParentFile().mkdirs();
        try (java.io.InputStream in = SendJobsTest.class.getResourceAsStream("/send/" + name)) {
            java.nio.file.Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    @Test
    public void apksWithInstallStateAndInstall() throws Exception {
        // com.example.tiny version 2 is installed; one APK carries version 2, the other version 1
        android.content.pm.PackageInfo installed = new android.content.pm.PackageInfo();
        installed.packageName = "com.example.tiny";
        installed.versionCode = 2;
        installed.versionName = "2.0";
        installed.applicationInfo = new android.content.pm.ApplicationInfo();
        installed.applicationInfo.packageName = "com.example.tiny";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        File same = resource("tiny2.apk", "Download/same.apk");
        same.setLastModified(2_000_000L);
        File old = resource("tiny1.apk", "Download/old.apk");
        old.setLastModified(1_000_000L);
        media.add(same, 0).add(old, 0);
        FragmentActivity activity = open("APKs");
        // each APK is parsed for its package: give a busy machine time
        for (int i = 0; i < 50 && rows(activity).size() < 2; i++) {
            idle(100);
        }
        assertEquals(Arrays.asList("old.apk", "same.apk"), rows(activity));
        assertTrue(texts(activity).contains("Older version"));
        // installs from unknown sources allowed: the system installer gets the APK
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        menu(activity, 0, "install");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("application/vnd.android.package-archive", started.getType());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imagesAllCameraFoldersAndPick() throws Exception {
        nativeGraphicsFirst();
        // the camera folder the app looks for first
        File camera = new File(com.brivanix.kuaiya.ws.component.file.media.MediaDirectories.cameraDirs[0]);
        media.add(MediaFixture.file(camera, "c1.jpg", 10, 3_000_000L), 1)
                .add(MediaFixture.file("Pictures/p1.png", 10, 2_000_000L), 1)
                .add(MediaFixture.file("Pictures/p2.png", 10, 1_000_000L), 1);
        FragmentActivity activity = open("Images");
        tabsInTitle(activity, "Camera");
        assertEquals(Arrays.asList("c1.jpg", "p1.png", "p2.png"), rows(activity));
        tap(activity, "Camera");
        assertEquals(Arrays.asList("c1.jpg"), rows(activity));
        tap(activity, "Folders");
        assertEquals(Arrays.asList("Camera", "Pictures"), rows(activity));
        across(row(activity, 0));

        // a folder's grid in pick mode (the GIF maker's gallery): the picked paths go back
        tap(GifJobsTest.gifMaker(), "Gallery");
        FragmentActivity gallery = (FragmentActivity) UserPath.next();
        idle(1500);
        tabsInTitle(gallery, "Camera");
        tap(gallery, "Folders");
        FragmentActivity pick = open(find(gallery.getWindow().getDecorView(), "Pictures"));
        assertEquals(Arrays.asList("p1.png", "p2.png"), rows(pick));
        check(pick, 1);
        // Done shows whole: nothing drawn over it in the title (the select-all box, a badge)
        View done = find(pick.getWindow().getDecorView(), "Done");
        android.view.ViewGroup title = (android.view.ViewGroup) done.getParent();
        for (int i = title.indexOfChild(done) + 1; i < title.getChildCount(); i++) {
            View over = title.getChildAt(i);
            assertTrue(over + " over Done", !over.isShown() || over.getWidth() == 0 || over.getHeight() == 0
                    || over.getRight() <= done.getLeft() || over.getLeft() >= done.getRight()
                    || over.getBottom() <= done.getTop() || over.getTop() >= done.getBottom());
        }
        // the title's confirm button
        tap(pick, "Done");
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals(Arrays.asList(path("Pictures/p2.png")),
                shadowOf(pick).getResultIntent().getStringArrayListExtra("intent_data_image_picked_imagelist"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void audioSongsArtistsAlbums() throws Exception {
        nativeGraphicsFirst();
        media.add(MediaFixture.file("Music/a.mp3", 10, 0), 2, "Alpha", "Ann", 1, "First", 11)
                .add(MediaFixture.file("Music/b.mp3", 10, 0), 2, "Beta", "Bob", 2, "Second", 12)
                .add(MediaFixture.file("Music/c.mp3", 10, 0), 2, "Gamma", "Ann", 1, "First", 11);
        FragmentActivity activity = open("Music");
        tabsInTitle(activity, "Artists");
        assertEquals(3, rows(activity).size());
        assertTrue(texts(activity).contains("Alpha"));
        tap(activity, "Artists");
        assertEquals(Arrays.asList("Ann", "Bob"), rows(activity));
        across(row(activity, 0));
        // an artist's songs
        FragmentActivity ann = open(find(activity.getWindow().getDecorView(), "Ann"));
        assertEquals(Arrays.asList("a.mp3", "c.mp3"), rows(ann));
        tap(activity, "Albums");
        assertEquals(Arrays.asList("First", "Second"), rows(activity));
        across(row(activity, 0));
    }

    @Test
    public void videoFoldersThenAFoldersVideos() throws Exception {
        media.add(MediaFixture.file("Movies/m1.mp4", 10, 2_000L), 3)
                .add(MediaFixture.file("Movies/m2.mp4", 10, 1_000L), 3);
        FragmentActivity activity = open("Videos");
        assertEquals(Arrays.asList("Movies"), rows(activity));
        FragmentActivity folder = open(find(activity.getWindow().getDecorView(), "Movies"));
        assertEquals(Arrays.asList("m1.mp4", "m2.mp4"), rows(folder));
    }

    @Test
    public void documentTypesThenATypesFiles() throws Exception {
        media.add(MediaFixture.file("Documents/r.pdf", 10, 0), 0)
                .add(MediaFixture.file("Documents/s.pdf", 10, 0), 0)
                .add(MediaFixture.file("Documents/t.txt", 10, 0), 0);
        FragmentActivity activity = open("Documents");
        assertEquals(6, page(activity).dataAdapter.getItemCount());
        // the types' rows: 0 doc, 1 ppt, 2 xls, 3 pdf, 4 txt, 5 other
        FragmentActivity pdf = open(row(activity, 3));
        assertEquals(Arrays.asList("r.pdf", "s.pdf"), rows(pdf));
        assertTrue(texts(pdf).contains("PDF"));
    }

    @Test
    public void offlineTheListShowsItsFilesNotTheLoader() throws Exception {
        // no network: the lists inflate the animated loader
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        media.add(MediaFixture.file("Documents/only.pdf", 10, 0), 0);
        FragmentActivity pdf = open(row(open("Documents"), 3));
        idle(1000);
        assertTrue(texts(pdf).toString(), texts(pdf).contains("only.pdf"));
        View loader = find(pdf.getWindow().getDecorView(), com.mingle.widget.LoadingView.class);
        assertTrue("the loader was inflated and is gone", loader != null && !loader.isShown());
    }

    @Test
    public void allFilesVolumesAndFolders() throws Exception {
        MediaFixture.file("Download/x.txt", 10, 0);
        MediaFixture.file("Download/sub/y.txt", 10, 0);
        FragmentActivity activity = open("Files");
        // two volumes here: the internal storage and a card
        assertEquals(2, rows(activity).size());
        assertTrue(texts(activity).contains("Internal storage"));
        tap(activity, "Internal storage");
        assertTrue(rows(activity).contains("Download"));
        tap(activity, "Download");
        assertEquals(Arrays.asList("sub", "x.txt"), rows(activity));
        // a row holds only the lines its kind shows: both rows fit on the screen at once
        RecyclerView list = ReflectionHelpers.getField(page(activity), "recyclerView");
        int headers = ((HeaderFooterAdapter) list.getAdapter()).getHeaderCount();
        assertTrue(list.getChildCount() - headers >= 2 && list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight());
        // back goes up one level
        activity.onBackPressed();
        idle(1500);
        assertTrue(rows(activity).contains("Download"));
    }

    @Test
    public void recentFilesAndTheWeChatFolder() throws Exception {
        long now = System.currentTimeMillis();
        media.add(MediaFixture.file("Download/new.txt", 10, now), 0)
                .add(MediaFixture.file("Download/old.txt", 10, now - 30L * 24 * 3600 * 1000), 0);
        FragmentActivity recent = open("Recent");
        assertEquals(Arrays.asList("new.txt"), rows(recent));
        MediaFixture.file("Tencent/MicroMsg/WeiXin/w.jpg", 10, now);
        FragmentActivity weChat = open("WeChat");
        assertEquals(Arrays.asList("w.jpg"), rows(weChat));
    }

    @Test
    public void installedAppsListQrAndUninstall() throws Exception {
        SendListRulesTest.install("org.example.notes", "Notes", 0);
        // QR share asks for location when Wi-Fi is on: granted
        link.LinkScreenTest.locationOn();
        FragmentActivity activity = open("Apps");
        until(() -> rows(activity).contains("Notes"));
        int notes = rows(activity).indexOf("Notes");
        assertTrue(rows(activity).toString(), notes >= 0);

        // a paired browser: the row menu's send flies the app's tile off the grid
        ServerHarness server = new ServerHarness();
        server.start();
        try {
            app.settings.privacy.PrivacySettings.getInstance().setShowAuthDialog(false);
            assertEquals(200, server.pair().status);
            List<View> flown = SendToBrowserTest.flights(activity);
            menu(activity, notes, "send");
            assertEquals(1, flown.size());
        } finally {
            server.stop();
        }

        menu(activity, notes, "qr_share");
        Intent qr = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.brivanix.kuaiya.web.ui.qrshare.QrShareActivity", qr.getComponent().getClassName());
        menu(activity, notes, "uninstall");
        Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:org.example.notes", uninstall.getDataString());

        // the tile's select box at the top end of the icon's band (not between icon and name); a tap covers the tile
        View tile = row(activity, notes), icon = tile.findViewById(com.brivanix.kuaiya.web.R.id.imageview), box = tile.findViewById(com.brivanix.kuaiya.web.R.id.imageview_select);
        assertTrue(box.isShown() && box.getHeight() > 0 && box.getTop() >= icon.getTop() && box.getBottom() <= icon.getBottom() && box.getLeft() > tile.getWidth() / 2);
        tile.performClick();
        View cover = row(activity, notes).findViewById(com.brivanix.kuaiya.web.R.id.view_cover);
        assertTrue(cover.isShown() && cover.getHeight() == row(activity, notes).getHeight());
    }

    @Test
    public void cleanShowsUnusedApksBigFilesAndTheStorageSummary() throws Exception {
        int mb = 1024 * 1024;
        media.addSized(MediaFixture.file("Movies/long.mp4", 10, 1_000L), 120L * mb);
        FragmentActivity activity = open("Clean up");
        // the storage summary of each volume, loaded 2 s after the screen opens
        until(() -> texts(activity).toString().contains("2.0 MB"));
        assertTrue(texts(activity).toString(), texts(activity).toString().contains("2.0 MB"));
        tap(activity, "Big files");
        until(() -> rows(activity).contains("long.mp4"));
        assertEquals(Arrays.asList("long.mp4"), rows(activity));
    }

    @Test
    public void perFileDetailShareQrRenameAndDelete() throws Exception {
        link.LinkScreenTest.locationOn();
        media.add(MediaFixture.file("Documents/plan.pdf", 2048, 2_000_000L), 0)
                .add(MediaFixture.file("Documents/draft.pdf", 1024, 1_000_000L), 0);
        FragmentActivity activity = open(row(open("Documents"), 3));
        until(() -> rows(activity).size() == 2);
        int plan = rows(activity).indexOf("plan.pdf");

        menu(activity, plan, "detail");
        until(() -> dialogTexts().toString().contains("plan.pdf"));
        assertTrue(dialogTexts().toString(), dialogTexts().toString().contains("plan.pdf"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        menu(activity, plan, "share");
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        menu(activity, plan, "qr_share");
        assertEquals("com.brivanix.kuaiya.web.ui.qrshare.QrShareActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        menu(activity, rows(activity).indexOf("draft.pdf"), "delete");
        press("OK");
        until(() -> rows(activity).equals(Arrays.asList("plan.pdf")));
        assertTrue(!new File(MediaFixture.root(), "Documents/draft.pdf").exists());
        assertEquals(Arrays.asList("plan.pdf"), rows(activity));

        // rename: the file moves on disk and the media library is asked to scan the new name
        menu(activity, 0, "rename");
        android.widget.EditText name = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                android.widget.EditText.class);
        name.setText("final.pdf");
        press("OK");
        File renamed = new File(MediaFixture.root(), "Documents/final.pdf");
        assertTrue(renamed.exists());
        assertTrue(org.robolectric.shadows.ShadowMediaScannerConnection.getSavedPaths().contains(renamed.getPath()));
    }
}
