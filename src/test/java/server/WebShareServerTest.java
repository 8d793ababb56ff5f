package server;


import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import app.core.DialogViewIds;
import app.device.lock.SessionManager;
import app.websocket.WebSocketServerManager;
import app.settings.privacy.PrivacySettings;

import com.brivanix.kuaiya.web.ui.home.HomeActivity;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.webshareSdk.service.http.WebShareServer;
import com.brivanix.kuaiya.ws.component.webshareSdk.service.http.WebShareService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import host.AppHost;
import inbox.InboxJobsTest;
import start.UserPath;

/**
 * The web share server as the app's start runs WebShareService, used by a
 * client on loopback; then the rules the routes rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class WebShareServerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Rule
    public final ServerHarness server = new ServerHarness();

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    @Before
    public void setUp() throws Exception {
        PrivacySettings.getInstance().setShowAuthDialog(false);
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    public static List<String> zipNames(byte[] zip) throws Exception {
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                names.add(entry.getName());
            }
        }
        return names;
    }

    @Test
    public void pairThenListDownloadUploadRenameDelete() throws Exception {
        File folder = tmp.newFolder("share");
        File a = InboxJobsTest.write(new File(folder, "a.txt"), "0123456789");

        assertEquals(200, server.pair().status);
        assertTrue(SessionManager.getInstance().containsClient("127.0.0.1"));

        ServerHarness.Answer list = server.get("/v1/mobiles/storages?path=" + enc(folder.getPath()));
        assertEquals(200, list.status);
        assertTrue(list.body.contains("a.txt"));

        ServerHarness.Answer download = server.get("/v1/mobiles/storages/files?path=" + enc(a.getPath()));
        assertEquals(200, download.status);
        assertEquals("0123456789", download.body);

        ServerHarness.Answer range = server.get("/v1/mobiles/storages/files?path=" + enc(a.getPath()), "Range", "bytes=4-");
        assertEquals(206, range.status);
        assertEquals("456789", range.body);
        assertEquals("bytes 4-9/10", range.header("Content-Range"));
        ServerHarness.Answer tail = server.get("/v1/mobiles/storages/files?path=" + enc(a.getPath()), "Range", "bytes=-4");
        assertEquals(206, tail.status);
        assertEquals("6789", tail.body);
        assertEquals("bytes 6-9/10", tail.header("Content-Range"));

        String boundary = "----lsboundary";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"path\"\r\n\r\n"
                + enc(folder.getPath()) + "\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"up.txt\"\r\n"
                + "Content-Type: text/plain\r\n\r\nhello upload\r\n"
                + "--" + boundary + "--\r\n").getBytes("UTF-8"));
        ServerHarness.Answer upload = server.request("POST", "/v1/mobiles/storages/files",
                "multipart/form-data; boundary=" + boundary, body.toByteArray());
        assertEquals(200, upload.status);
        File up = new File(folder, "up.txt");
        assertEquals("hello upload", new String(java.nio.file.Files.readAllBytes(up.toPath()), "UTF-8"));

        ServerHarness.Answer rename = server.request("PUT", "/v1/mobiles/storages/files/" + enc(up.getPath()),
                "application/x-www-form-urlencoded", "action=0&newname=renamed.txt".getBytes("UTF-8"));
        assertEquals(200, rename.status);
        File renamed = new File(folder, "renamed.txt");
        assertTrue(renamed.exists());
        assertFalse(up.exists());

        ServerHarness.Answer mkdir = server.request("POST", "/v1/mobiles/storages",
                "application/x-www-form-urlencoded", ("path=" + enc(folder.getPath()) + "&name=made").getBytes("UTF-8"));
        assertEquals(200, mkdir.status);
        assertTrue(new File(folder, "made").isDirectory());

        ServerHarness.Answer delete = server.request("DELETE",
                "/v1/mobiles/storages/files/" + enc(a.getPath()) + "," + enc(renamed.getPath()), null, null);
        assertEquals(200, delete.status);
        assertFalse(a.exists());
        assertFalse(renamed.exists());
    }

    @Test
    public void folderAndSelectionDownloadAsZip() throws Exception {
        File folder = tmp.newFolder("album");
        File one = InboxJobsTest.write(new File(folder, "one.txt"), "1");
        File two = InboxJobsTest.write(new File(tmp.getRoot(), "two.txt"), "2");
        server.pair();

        ServerHarness.Answer zip = server.get("/v1/mobiles/storages/files?path=" + enc(folder.getPath()));
        assertEquals(200, zip.status);
        assertTrue(zipNames(zip.bytes).contains("album/one.txt"));

        ServerHarness.Answer registered = server.get("/v1/mobiles/storages/files?paths="
                + enc(enc(one.getPath()) + "," + enc(two.getPath())));
        long timestamp = new org.json.JSONObject(registered.body).getLong("timestamp");
        ServerHarness.Answer selection = server.get("/v1/mobiles/storages/files?timestamp=" + timestamp);
        assertEquals(200, selection.status);
        assertEquals(2, zipNames(selection.bytes).size());
    }

    @Test
    public void noSessionGives401UnderARouteAnd404Elsewhere() throws Exception {
        ServerHarness.Answer storages = server.get("/v1/mobiles/storages");
        assertEquals(401, storages.status);
        assertEquals("Authentication failed!", storages.body);
        assertEquals(401, server.get("/v1/mobiles/apps?_=1").status);
        assertEquals(404, server.get("/nothing.html").status);

        // The verify page goes to a browser that has not paired, the index page to the paired one
        assertTrue(server.get("/").body.contains("/v1/mobiles/verify"));
        server.pair();
        assertTrue(server.get("/").body.contains("/v1/mobiles/storages"));
    }

    @Test
    public void pathOutsideTheSharedRootIsRefused() throws Exception {
        InboxJobsTest.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "secret.txt"), "secret");
        server.pair();
        assertEquals(200, server.get("/verify.html").status);
        assertEquals(404, server.get("/../secret.txt").status);
    }

    @Test
    public void privacySwitchOffGives403() throws Exception {
        server.pair();
        PrivacySettings.getInstance().setFileEnabled(false);
        assertEquals(403, server.get("/v1/mobiles/storages").status);
        PrivacySettings.getInstance().setImageEnabled(false);
        assertEquals(403, server.get("/v1/mobiles/images/camera?_=1").status);
    }

    @Test
    public void theServiceStartedWithTheAppServesBothServersAndStopsThem() throws Exception {
        assertTrue(server.startedByApp);
        int ws = WebSocketServerManager.getInstance().getPort();
        assertTrue(server.port <= 9999 && server.port > 9000);
        assertTrue(ws <= 9998 && ws > 9000);
        assertEquals("var ping=true", server.get("/ping").body);

        server.service.destroy();
        for (int i = 0; i < 50 && (ServerHarness.listening(server.port) || ServerHarness.listening(ws)); i++) {
            Thread.sleep(50);
        }
        assertFalse(ServerHarness.listening(server.port));
        assertFalse(ServerHarness.listening(ws));

        // Started again (the service's retry, a second link), it serves again
        server.service = Robolectric.buildService(WebShareService.class).create();
        for (int i = 0; i < 100 && !ServerHarness.listening(WebShareServer.getPort()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        server.port = WebShareServer.getPort();
        assertEquals("var ping=true", server.get("/ping").body);
    }

    @Test
    public void pairThroughTheDialogOnHomeThenDisconnect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = AppHost.run(UserPath.launcher(), 3000);
        assertTrue(home instanceof HomeActivity);
        PrivacySettings.getInstance().setShowAuthDialog(true);
        assertEquals(1, new JSONObject(server.get("/v1/mobiles/linktype").body).getInt("type"));

        // Reject on the dialog: 403, no session
        FutureTask<ServerHarness.Answer> refused = server.begin("GET", ServerHarness.VERIFY, null, null);
        clickOnDialog(DialogViewIds.button_left);
        assertEquals(403, server.await(refused).status);
        assertFalse(SessionManager.getInstance().hasClients());

        // Accept the request that the verify page (served to a browser not paired) makes
        ServerHarness.Page verify = new ServerHarness.Page(server.get("/").body);
        FutureTask<ServerHarness.Answer> accepted = server.begin("GET", verify.requests().getJSONObject(0).getString("url"), null, null);
        TextView message = clickOnDialog(DialogViewIds.button_right);
        // the browser's platform "Linux x86_64", as the phone shows os: not URL-encoded, "_" as a space
        assertTrue(message.getText().toString().startsWith("Linux x86 64 "));
        assertEquals(200, server.await(accepted).status);
        assertTrue(SessionManager.getInstance().containsClient("127.0.0.1"));
        assertTrue(server.get("/").body.contains("/v1/mobiles/storages"));

        // The browser's disconnect ends the session; the link-state poll then answers 401
        assertEquals(200, server.request("DELETE", "/v1/mobiles/linkstate", null, null).status);
        assertFalse(SessionManager.getInstance().hasClients());
        assertEquals("401", server.get("/v1/mobiles/linkstate").body);
    }

    // Waits for the connection request dialog, clicks a button and returns the dialog's message
    private static TextView clickOnDialog(int button) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof MessageDialog && dialog.isShowing()) {
                TextView message = dialog.findViewById(DialogViewIds.textview_message);
                dialog.findViewById(button).performClick();
                dialog.dismiss();
                return message;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no connection request dialog");
    }
}
