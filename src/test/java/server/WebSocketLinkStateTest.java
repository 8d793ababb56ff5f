package server;


import android.os.Looper;

import app.device.lock.SessionManager;
import app.remote.control.RemoteControlSession;
import app.settings.privacy.PrivacySettings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J8, J17: the link-state WebSocket and the text the phone sends to the browser, with a real
 * Java-WebSocket client; the browser's disconnect ends the session.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSocketLinkStateTest {

    private final ServerHarness server = new ServerHarness();


    @BeforeClass
    public static void startApi() throws Exception {
        ServerHarness.startApi();
    }

    @AfterClass
    public static void stopApi() {
        ServerHarness.stopApi();
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        PrivacySettings.getInstance().setShowAuthDialog(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void linkStateSocketThenTextToTheBrowserThenDisconnect() throws Exception {
        assertEquals(200, server.pair().status);
        JSONObject ws = new JSONObject(server.get("/v1/mobiles/websocketserver").body);
        int port = ws.getInt("port");

        ServerHarness.Browser linkState = new ServerHarness.Browser(new URI("ws://127.0.0.1:" + port + "/v1/mobiles/linkstate"));
        assertTrue(linkState.connectBlocking());
        linkState.send("ping");
        ServerHarness.Browser clipboard = new ServerHarness.Browser(new URI("ws://127.0.0.1:" + port + "/v1/mobiles/clipboard"));
        assertTrue(clipboard.connectBlocking());
        for (int i = 0; i < 50 && !RemoteControlSession.getInstance().isSocketOpen(3); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(RemoteControlSession.getInstance().getSocket(2));

        RemoteControlSession.getInstance().sendUploadMessage("[\"hello from the phone\"]");
        String text = clipboard.received.poll(5, TimeUnit.SECONDS);
        assertEquals("[\"hello from the phone\"]", text);

        assertEquals(200, server.request("DELETE", "/v1/mobiles/linkstate", null, null).status);
        assertFalse(SessionManager.getInstance().hasClients());
        assertEquals(401, server.get("/v1/mobiles/storages").status);
    }
}
