package server;


import android.os.Looper;

import app.device.lock.SessionManager;
import app.remote.control.RemoteControlSession;
import app.settings.privacy.PrivacySettings;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The link-state WebSocket and the text the phone sends to the browser, with a real
 * Java-WebSocket client; the browser's disconnect ends the session.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSocketLinkStateTest {

    @Rule
    public final ServerHarness server = new ServerHarness();

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    @Before
    public void setUp() throws Exception {
        PrivacySettings.getInstance().setShowAuthDialog(false);
    }

    @Test
    public void linkStateSocketThenTextToTheBrowserThenDisconnect() throws Exception {
        assertEquals(200, server.pair().status);

        ServerHarness.Browser linkState = server.connect("/v1/mobiles/linkstate");
        linkState.send("ping");
        ServerHarness.Browser clipboard = server.connect("/v1/mobiles/clipboard");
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
