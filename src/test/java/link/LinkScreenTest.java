package link;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import app.device.lock.SessionManager;
import app.link.monitor.ConnectionTypeManager;
import app.settings.privacy.PrivacySettings;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.link.LinkActivity;
import com.brivanix.kuaiya.web.ui.link.inner.empty.LinkEmptyFragment;
import com.brivanix.kuaiya.web.ui.link.inner.step.LinkStepFragment;
import com.brivanix.kuaiya.web.ui.link.inner.success.LinkSuccessFragment;
import com.brivanix.kuaiya.web.ui.link.privacy.PrivacyActivity;
import com.brivanix.kuaiya.web.ui.link.selectnetwork.SelectNetworkActivity;
import com.brivanix.kuaiya.ws.component.view.itemview.SelectItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;

import server.ServerHarness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J18, J22: the link screen by its intent shows the empty, step and success states as the
 * connection type and the radios say, and closes when a browser pairs; the network picker sets
 * the type; the privacy switches are the ones the server reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkScreenTest {

    private final ServerHarness server = new ServerHarness();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void wifiConnected() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wm = (WifiManager) app.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf(info).setSSID("\"HomeWifi\"");
        shadowOf(wm).setConnectionInfo(info);
    }

    // The child the link screen's inner fragment shows now
    private static Fragment shownState(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment inner : f.getChildFragmentManager().getFragments()) {
                for (Fragment state : inner.getChildFragmentManager().getFragments()) {
                    if (state.isAdded() && !state.isHidden()) {
                        return state;
                    }
                }
            }
        }
        return null;
    }

    private static LinkActivity startLink() {
        return Robolectric.buildActivity(LinkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LinkActivity.class)).setup().get();
    }

    @Test
    public void emptyThenStepThenSuccessThenCloses() throws Exception {
        ConnectionTypeManager.getInstance().setNetworkType(0);
        LinkActivity activity = startLink();
        idle(500);
        assertTrue(shownState(activity) instanceof LinkEmptyFragment);

        wifiConnected();
        idle(500);
        Fragment step = shownState(activity);
        assertTrue(step instanceof LinkStepFragment);
        idle(1000);
        TextView url = step.getView().findViewById(R.id.textview_url);
        System.out.println("step state shows " + url.getText());
        assertEquals("http://192.168.1.23:" + server.port, url.getText().toString());

        PrivacySettings.getInstance().setShowAuthDialog(false);
        assertEquals(200, server.pair().status);
        idle(500);
        assertTrue(shownState(activity) instanceof LinkSuccessFragment || activity.isFinishing());
        idle(1000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void networkPickerSetsTheType() {
        ConnectionTypeManager.getInstance().setNetworkType(0);
        SelectNetworkActivity activity = Robolectric.buildActivity(SelectNetworkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectNetworkActivity.class)).setup().get();
        activity.findViewById(R.id.eg).performClick();
        assertEquals(3, ConnectionTypeManager.getInstance().getNetworkType());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacySwitchIsTheOneTheServerReads() throws Exception {
        PrivacySettings.getInstance().setImageEnabled(true);
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class)).setup().get();
        SelectItemView image = activity.findViewById(R.id.ip);
        image.performClick();
        assertFalse(PrivacySettings.getInstance().isImageEnabled());

        PrivacySettings.getInstance().setShowAuthDialog(false);
        server.pair();
        assertEquals(403, server.get("/v1/mobiles/images/camera?_=1").status);
        SessionManager.getInstance().reset();
    }
}
