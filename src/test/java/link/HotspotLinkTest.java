package link;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import app.core.DialogViewIds;
import app.link.monitor.ConnectionTypeManager;
import app.settings.privacy.PrivacySettings;
import app.wifi.WifiDirectManager;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.link.LinkActivity;
import com.brivanix.kuaiya.web.ui.link.inner.empty.LinkEmptyFragment;
import com.brivanix.kuaiya.web.ui.link.inner.step.LinkStepFragment;
import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiManager;

import server.ServerHarness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.UserPath.idle;

/**
 * With the hotspot chosen, the empty state's button turns the hotspot on (Android 8's
 * local-only hotspot, which the radio below grants), then the step state shows its SSID, password
 * and the server's URL on the hotspot address; turning it off brings the empty state back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HotspotLinkTest.HotspotRadio.class)
public class HotspotLinkTest {

    /** The radio: Robolectric's Wi-Fi shadow that also grants a local-only hotspot. */
    @Implements(WifiManager.class)
    public static class HotspotRadio extends ShadowWifiManager {
        @RealObject
        WifiManager real;

        @Implementation
        protected void startLocalOnlyHotspot(WifiManager.LocalOnlyHotspotCallback callback, Handler handler) {
            SoftApConfiguration config = new SoftApConfiguration.Builder().setSsid("AndroidShare_4242")
                    .setPassphrase("hotspotpw", SoftApConfiguration.SECURITY_TYPE_WPA2_PSK).build();
            WifiManager.LocalOnlyHotspotReservation reservation = real.new LocalOnlyHotspotReservation(config);
            new Handler(Looper.getMainLooper()).post(() -> callback.onStarted(reservation));
        }
    }

    @Rule
    public final ServerHarness server = new ServerHarness();

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    @Before
    public void setUp() throws Exception {
        // a link screen of an earlier test may have asked for the hotspot, which no radio granted
        WifiApManager.INSTANCE.release(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        WifiApManager.INSTANCE.release(RuntimeEnvironment.getApplication());
    }

    @Test
    public void turnOnTheHotspotThenItsSsidPasswordAndUrlShow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Android 8's hotspot needs location on and its permission
        LinkScreenTest.locationOn();
        ConnectionTypeManager.getInstance().setNetworkType(1);
        // the link setting that opens the chosen network by itself is on: the first opening turns the hotspot on
        PrivacySettings.getInstance().setAutoOpenNetwork(true);
        LinkActivity link = LinkScreenTest.openLink();
        idle(1500);
        assertTrue(WifiApManager.INSTANCE.isStarted());
        // the hotspot goes off and the setting is off: the empty state's button turns it on
        WifiApManager.INSTANCE.release(app);
        PrivacySettings.getInstance().setAutoOpenNetwork(false);
        idle(500);
        Fragment empty = LinkScreenTest.shownState(link);
        assertTrue(String.valueOf(empty), empty instanceof LinkEmptyFragment);
        assertEquals("Turn on hotspot", ((TextView) empty.getView().findViewById(com.brivanix.kuaiya.web.R.id.button_empty)).getText().toString());
        assertEquals("Turn on this phone's hotspot, then connect the computer to it.", ((TextView) empty.getView().findViewById(com.brivanix.kuaiya.web.R.id.textview_desc)).getText().toString());
        empty.getView().findViewById(com.brivanix.kuaiya.web.R.id.button_empty).performClick();
        idle(500);
        assertTrue(WifiApManager.INSTANCE.isStarted());

        Fragment step = LinkScreenTest.shownState(link);
        for (int i = 0; i < 30 && !(step instanceof LinkStepFragment); i++) {
            idle(100);
            step = LinkScreenTest.shownState(link);
        }
        assertTrue(String.valueOf(step), step instanceof LinkStepFragment);
        TextView url = step.getView().findViewById(R.id.textview_url);
        for (int i = 0; i < 50 && url.getText().length() == 0; i++) {
            idle(100);
        }
        TextView network = step.getView().findViewById(R.id.textview_network);
        TextView password = step.getView().findViewById(R.id.textview_password);
        assertEquals("AndroidShare_4242", network.getText().toString());
        assertEquals("hotspotpw", password.getText().toString());
        String address = "http://192.168.43.1:" + com.brivanix.kuaiya.ws.component.webshareSdk.service.http.WebShareServer.getPort();
        assertEquals(address, url.getText().toString());
        assertEquals("1. Connect the computer to this hotspot", ((TextView) step.getView().findViewById(R.id.textview_step1)).getText().toString());
        assertEquals("2. Open this address in the computer's browser", ((TextView) step.getView().findViewById(R.id.textview_step2)).getText().toString());
        // the URL and the password stay put while the step shows (4 s)
        for (int i = 0; i < 40; i++) {
            idle(100);
            assertEquals(address, url.getText().toString());
            assertTrue(password.isShown());
        }

        // Wi-Fi joins a network and the type is switched to WLAN in the title's picker: the step
        // shows the Wi-Fi's name and has no close button
        LinkScreenTest.wifiConnected();
        LinkScreenTest.pickType(link, R.id.ft);
        assertEquals("HomeWifi", network.getText().toString());
        assertTrue(!step.getView().findViewById(R.id.fab_close).isShown());
        // back to the hotspot, whose step's close button asks first (two buttons, no empty one
        // between them) and turns it off
        LinkScreenTest.pickType(link, R.id.fr);
        assertEquals("AndroidShare_4242", network.getText().toString());
        step.getView().findViewById(R.id.fab_close).performClick();
        Dialog close = ShadowDialog.getLatestDialog();
        assertEquals("Turn off the hotspot?", ((TextView) close.findViewById(DialogViewIds.textview_message)).getText().toString());
        assertEquals(View.GONE, close.findViewById(DialogViewIds.button_middle).getVisibility());
        close.findViewById(DialogViewIds.button_right).performClick();
        idle(500);
        assertTrue(!WifiApManager.INSTANCE.isStarted());

        // the hotspot is off: back to the empty state
        assertTrue(LinkScreenTest.shownState(link) instanceof LinkEmptyFragment);

        // The hotspot on again, Wi-Fi Direct is picked and turned on: the hotspot goes off first
        LinkScreenTest.shownState(link).getView().findViewById(com.brivanix.kuaiya.web.R.id.button_empty).performClick();
        idle(500);
        assertTrue(WifiApManager.INSTANCE.isStarted());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI_DIRECT, true);
        WifiDirectManager.getInstance().disconnect();
        WifiDirectManager.getInstance().init(app);
        LinkScreenTest.pickType(link, R.id.fs);
        TextView direct = LinkScreenTest.shownState(link).getView().findViewById(com.brivanix.kuaiya.web.R.id.button_empty);
        assertEquals("Turn on Wi-Fi Direct", direct.getText().toString());
        direct.performClick();
        idle(500);
        assertTrue(WifiDirectManager.getInstance().isConnecting());
        assertTrue(!WifiApManager.INSTANCE.isStarted());
        WifiDirectManager.getInstance().removeGroup(null);
    }
}
