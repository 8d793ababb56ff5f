package link;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.link.monitor.ConnectionTypeManager;
import server.ServerHarness;

import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the link screen's state rests on: which connection type counts as on for which radio
 * state (step state when on, empty state when off), and which type the screen picks when the
 * saved one's radio is off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = HotspotLinkTest.HotspotRadio.class)
public class LinkStateRulesTest {

    private ConnectionTypeManager types;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ServerHarness.initHelpers(app);
        types = ConnectionTypeManager.getInstance();
        // the hotspot manager outlives other tests that turned the hotspot on
        WifiApManager.INSTANCE.release(app);
    }

    @After
    public void tearDown() {
        WifiApManager.INSTANCE.release(RuntimeEnvironment.getApplication());
    }

    private static void wifi(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private boolean on(int type) {
        types.setNetworkType(type);
        return types.isCurrentTypeEnabled();
    }

    @Test
    public void eachTypeIsOnOnlyWithItsOwnRadio() throws Exception {
        wifi(false);
        assertFalse(on(0));
        assertFalse(on(1));
        assertFalse(on(2));

        wifi(true);
        assertTrue(on(0));
        assertFalse(on(1));

        wifi(false);
        WifiApManager.INSTANCE.start(RuntimeEnvironment.getApplication());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(on(1));
        assertFalse(on(0));
        assertFalse(on(2));
    }

    @Test
    public void theSavedTypeIsKeptWhileItsRadioIsOnElseTheOneThatIsOn() throws Exception {
        // Wi-Fi joined: LAN, whatever was saved
        wifi(true);
        types.setNetworkType(1);
        assertEquals(0, types.resolveNetworkType());
        // the hotspot up and no Wi-Fi: hotspot, even with LAN saved
        wifi(false);
        WifiApManager.INSTANCE.start(RuntimeEnvironment.getApplication());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        types.setNetworkType(0);
        assertEquals(1, types.resolveNetworkType());
        // both on: the saved hotspot is kept
        wifi(true);
        types.setNetworkType(1);
        assertEquals(1, types.resolveNetworkType());
    }
}
