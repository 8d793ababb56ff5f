package send;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import app.device.lock.SessionManager;
import app.settings.privacy.PrivacySettings;
import lib.common.android.kit.biz.transfer.record.model.RecordItem;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.home.HomeActivity;
import com.brivanix.kuaiya.web.ui.link.LinkActivity;
import com.brivanix.kuaiya.web.ui.link.shareSend.LinkAndSendActivity;
import com.brivanix.kuaiya.web.ui.send.anim.SendManager;
import com.brivanix.kuaiya.web.ui.send.media.SendMediaActivity;
import com.brivanix.kuaiya.web.ui.send.record.SendRecordActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.ServerHarness;
import start.UserPath;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static send.SendJobsTest.check;
import static send.SendJobsTest.rows;
import static send.SendJobsTest.tap;
import static send.SendJobsTest.texts;
import static start.UserPath.idle;

/**
 * Under the app's own Application: sending from Home's grid with nothing linked opens
 * the link screen; once a browser is paired it is told the files and downloads them; the send
 * record lists what was sent; files shared in from another app are sent once linked.
 */
@RunWith(RobolectricTestRunner.class)
public class SendToBrowserTest {

    @Rule
    public final ServerHarness server = new ServerHarness();
    private MediaFixture media;
    private ServerHarness.Browser browser;

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        media = MediaFixture.install();
        PrivacySettings.getInstance().setShowAuthDialog(false);
    }

    @After
    public void tearDown() {
        if (browser != null) {
            browser.close();
        }
    }

    // A browser pairs and opens its clipboard socket
    private void pairBrowser() throws Exception {
        assertEquals(200, server.pair().status);
        browser = server.connect("/v1/mobiles/clipboard");
        // the server hands the socket over on the main thread
        for (int i = 0; i < 50 && !app.remote.control.RemoteControlSession.getInstance().isSocketOpen(3); i++) {
            idle(100);
        }
        assertTrue(app.remote.control.RemoteControlSession.getInstance().isSocketOpen(3));
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // What the browser was told to download, by name, after fetching each file by its URL
    private ArrayList<String> downloaded(JSONArray told) throws Exception {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < told.length(); i++) {
            JSONObject file = told.getJSONObject(i);
            ServerHarness.Answer answer = server.get(file.getString("url"));
            assertEquals(200, answer.status);
            assertArrayEquals(Files.readAllBytes(new File(file.getString("path")).toPath()), answer.bytes);
            names.add(file.getString("name"));
        }
        return names;
    }

    @Test
    public void sendFromHomeOpensTheLinkScreenThenTheLinkedBrowserGetsTheFiles() throws Exception {
        media.add(MediaFixture.file("Pictures/p1.png", 100, 2_000_000L), 1)
                .add(MediaFixture.file("Pictures/p2.png", 200, 1_000_000L), 1);
        Activity home = UserPath.home();
        tap(home, "Images");
        Intent images = nextStarted();
        assertEquals(SendMediaActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(13, images.getIntExtra("intent_data_send_pos", -1));
        FragmentActivity list = (FragmentActivity) UserPath.launch(images);
        idle(1500);
        assertEquals(Arrays.asList("p1.png", "p2.png"), rows(list));

        // nothing linked: Send opens the link screen and queues nothing
        check(list, 0);
        check(list, 1);
        int before = SendManager.getInstance().getRecords().size();
        tap(list, "Send");
        assertEquals(LinkActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(before, SendManager.getInstance().getRecords().size());

        // linked, Send again (the photos stay selected): the browser is told both files and downloads
        // them; each photo flies off the grid
        pairBrowser();
        List<android.view.View> flown = flights(list);
        tap(list, "Send");
        assertEquals(2, flown.size());
        String told = browser.received.poll(5, TimeUnit.SECONDS);
        assertNotNull(told);
        assertEquals(Arrays.asList("p1.png", "p2.png"), downloaded(new JSONArray(told)));
        RecordItem record = SendManager.getInstance().getRecords().get(0);
        assertEquals(2, record.mediaList().size());
        for (int i = 0; i < 50 && SendManager.getInstance().getRecords().get(0).state != 1; i++) {
            Thread.sleep(20);
        }
        assertEquals(1, SendManager.getInstance().getRecords().get(0).state);
    }

    @Test
    public void theSendRecordListsWhatWasSentAndResendsIt() throws Exception {
        media.add(MediaFixture.file("Documents/report.pdf", 300, 1_000_000L), 0);
        // a photo bigger than a row's icon, sent first from the Images grid
        File photo = MediaFixture.file("Pictures/photo.png", 10, 2_000_000L);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        media.add(photo, 1);
        pairBrowser();
        FragmentActivity images = SendJobsTest.open("Images");
        check(images, 0);
        tap(images, "Send");
        assertNotNull(browser.received.poll(5, TimeUnit.SECONDS));
        // the PDF list's row menu sends it: its icon flies off the row
        FragmentActivity docs = SendJobsTest.open(SendJobsTest.row(SendJobsTest.open("Documents"), 3));
        android.view.View fileRow = SendJobsTest.row(docs, 0);
        int rowHeight = fileRow.getHeight();
        int iconSize = fileRow.findViewById(com.brivanix.kuaiya.web.R.id.imageview_icon).getWidth();
        List<android.view.View> flown = flights(docs);
        SendJobsTest.menu(docs, 0, "send");
        assertEquals(1, flown.size());
        assertNotNull(browser.received.poll(5, TimeUnit.SECONDS));

        // Mine's Send record row opens the send record, which lists it
        FragmentActivity record = (FragmentActivity) UserPath.tap(UserPath.mine(UserPath.home()).findViewById(R.id.send_record));
        assertEquals(SendRecordActivity.class, record.getClass());
        idle(1000);
        assertTrue(texts(record).contains("report.pdf"));
        // each record's row is laid out as a file list's row: its height, the icon at its icon's size
        for (int i = 0; i < 2; i++) {
            android.view.View row = SendJobsTest.row(record, i);
            android.view.View icon = row.findViewById(com.brivanix.kuaiya.web.R.id.imageview_icon);
            assertEquals(rowHeight, row.getHeight());
            assertEquals(iconSize, icon.getWidth());
            assertEquals(iconSize, icon.getHeight());
        }

        // resend from the row's menu: the browser is told again; the row's icon flies off
        flown = flights(record);
        SendJobsTest.menu(record, 0, "send");
        assertEquals(1, flown.size());
        String again = browser.received.poll(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("report.pdf"), downloaded(new JSONArray(again)));

        // the row's menu deletes the record: the row and the saved record go
        int rows = SendJobsTest.page(record).dataAdapter.getDataCount();
        int saved = SendManager.getInstance().getRecords().size();
        SendJobsTest.menu(record, 0, "delete_record");
        SendJobsTest.press("OK");
        assertEquals(rows - 1, SendJobsTest.page(record).dataAdapter.getDataCount());
        assertEquals(saved - 1, SendManager.getInstance().getRecords().size());
    }

    @Test
    public void filesSharedInAreSentOnceLinked() throws Exception {
        File a = MediaFixture.file("Download/a.txt", 10, 1_000_000L);
        File b = MediaFixture.file("Download/b.txt", 20, 1_000_000L);
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
        share.setType("*/*");
        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Arrays.asList(Uri.fromFile(a), Uri.fromFile(b))));
        share.setClass(RuntimeEnvironment.getApplication(), HomeActivity.class);
        Robolectric.buildActivity(HomeActivity.class, share).setup();
        Intent linkAndSend = nextStarted();
        assertEquals(LinkAndSendActivity.class.getName(), linkAndSend.getComponent().getClassName());
        FragmentActivity activity = (FragmentActivity) UserPath.launch(linkAndSend);
        idle(1500);
        assertTrue(texts(activity).contains("a.txt") && texts(activity).contains("b.txt"));
        assertTrue(texts(activity).contains("Send (2)"));

        // not linked: nothing goes out
        tap(activity, "Send (2)");
        assertNull(browser);
        assertEquals("Connect to a computer first", ShadowToast.getTextOfLatestToast());

        pairBrowser();
        idle(500);
        tap(activity, "Send (2)");
        String told = browser.received.poll(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("a.txt", "b.txt"), downloaded(new JSONArray(told)));
    }

    // The copies that the send animation adds over the window
    static List<android.view.View> flights(Activity activity) {
        List<android.view.View> added = new ArrayList<>();
        ((android.view.ViewGroup) activity.getWindow().getDecorView()).setOnHierarchyChangeListener(
                new android.view.ViewGroup.OnHierarchyChangeListener() {
                    public void onChildViewAdded(android.view.View parent, android.view.View child) {
                        added.add(child);
                    }

                    public void onChildViewRemoved(android.view.View parent, android.view.View child) {
                    }
                });
        return added;
    }
}
