package link;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import app.core.DialogViewIds;
import app.link.monitor.ConnectionTypeManager;
import app.settings.privacy.PrivacySettings;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.link.LinkActivity;
import com.brivanix.kuaiya.web.ui.link.inner.empty.LinkEmptyFragment;
import com.brivanix.kuaiya.web.ui.link.inner.step.LinkStepFragment;
import com.brivanix.kuaiya.web.ui.link.inner.success.LinkSuccessFragment;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;

import app.sdk.common.lib.core.config.AppFileConfig;
import gif.GifJobsTest;

import server.ServerHarness;
import start.UserPath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.UserPath.idle;

/**
 * The link screen (opened by a send with nothing linked), under the app's own Application, shows the empty state
 * with no radio on, the step state with the server's URL once Wi-Fi connects, the success state
 * when a browser pairs, then closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkScreenTest {

    @Rule
    public final ServerHarness server = new ServerHarness();

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    @After
    public void tearDown() {
        // the first opening turns the hotspot on by itself (the link setting is on by default)
        com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager.INSTANCE.release(RuntimeEnvironment.getApplication());
    }

    /** Launcher → Home → Mine → Camera photos → Send a photo with nothing linked: the link screen. */
    static LinkActivity openLink() throws Exception {
        GifJobsTest.picture(new File(AppFileConfig.getInstance().getCameraPath(), "webcamera_1.png"), 40, 30, 0);
        GifJobsTest.onFirst(GifJobsTest.list(GifJobsTest.cameraPhotos()), 1);
        return (LinkActivity) UserPath.next();
    }

    /** The phone's active network: one of the type (ConnectivityManager.TYPE_...), connected. */
    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Location on and its permission (the Wi-Fi name needs both, Android 8.1+). */
    public static void locationOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
    }

    // The radio joins a Wi-Fi network, and the system says so with its connectivity broadcast
    static void wifiConnected() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        network(ConnectivityManager.TYPE_WIFI);
        WifiManager wm = (WifiManager) app.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf(info).setSSID("HomeWifi");
        shadowOf(wm).setConnectionInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    // The app's start registers its broadcast receivers once per process: on this test's Application
    static void registerReceivers() {
        com.brivanix.kuaiya.ws.base.receiver.WsReceiverRegistry.getInstance().unregisterReceivers();
        com.brivanix.kuaiya.ws.base.receiver.WsReceiverRegistry.getInstance().init(RuntimeEnvironment.getApplication());
    }

    // The child the link screen's inner fragment shows now
    static Fragment shownState(FragmentActivity activity) {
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

    // The title's network picker: the item with the id is tapped and its result comes back
    static void pickType(FragmentActivity link, int item) throws Exception {
        link.findViewById(app.core.DialogViewIds.imageview_right).performClick();
        Intent pick = shadowOf(link).getNextStartedActivityForResult().intent;
        FragmentActivity picker = Robolectric.buildActivity(com.brivanix.kuaiya.web.ui.link.selectnetwork.SelectNetworkActivity.class, pick).setup().get();
        picker.findViewById(item).performClick();
        shadowOf(link).receiveResult(pick, shadowOf(picker).getResultCode(), null);
        idle(1500);
    }

    @Test
    public void emptyThenStepThenSuccessThenCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        locationOn();
        registerReceivers();
        ConnectionTypeManager.getInstance().setNetworkType(0);
        LinkActivity activity = openLink();
        assertTrue(shownState(activity) instanceof LinkEmptyFragment);
        // WLAN picked in the title's picker, Wi-Fi off and location on: the empty state's button
        // opens the Wi-Fi settings
        pickType(activity, R.id.ft);
        Fragment empty = shownState(activity);
        TextView turnOn = empty.getView().findViewById(com.brivanix.kuaiya.web.R.id.button_empty);
        assertEquals("Turn on Wi-Fi", turnOn.getText().toString());
        // with location off the button asks for it first, in words that fit Wi-Fi
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        turnOn.performClick();
        Dialog location = ShadowDialog.getLatestDialog();
        assertEquals("Turn on location in settings to use Wi-Fi or the hotspot", ((TextView) location.findViewById(DialogViewIds.textview_message)).getText().toString());
        location.findViewById(DialogViewIds.button_left).performClick();
        locationOn();
        turnOn.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, opened.getAction());

        wifiConnected();
        idle(500);
        Fragment step = shownState(activity);
        assertTrue(String.valueOf(step), step instanceof LinkStepFragment);
        TextView url = step.getView().findViewById(R.id.textview_url);
        // the step reads the Wi-Fi name and the server's URL off the main thread
        for (int i = 0; i < 50 && url.getText().length() == 0; i++) {
            idle(100);
        }
        assertEquals("http://192.168.1.23:" + com.brivanix.kuaiya.ws.component.webshareSdk.service.http.WebShareServer.getPort(), url.getText().toString());
        TextView network = step.getView().findViewById(R.id.textview_network);
        assertEquals("HomeWifi", network.getText().toString());
        // the lines read as the steps: 1., the network; then 2., the URL
        TextView step1 = step.getView().findViewById(R.id.textview_step1);
        TextView step2 = step.getView().findViewById(R.id.textview_step2);
        assertTrue(step1.getTop() < network.getTop() && network.getTop() < step2.getTop() && step2.getTop() < url.getTop());

        PrivacySettings.getInstance().setShowAuthDialog(false);
        assertEquals(200, server.pair().status);
        idle(200);
        Fragment success = shownState(activity);
        assertTrue(success instanceof LinkSuccessFragment);
        assertEquals("Connected over Wi-Fi", ((TextView) success.getView().findViewById(R.id.kw)).getText().toString());
        idle(500);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theWifiStepBindsOnceLocationIsTurnedOn() throws Exception {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        locationOn();
        shadowOf(location).setLocationEnabled(false);
        registerReceivers();
        ConnectionTypeManager.getInstance().setNetworkType(0);
        wifiConnected();
        LinkActivity activity = openLink();
        // location off: the step asks for it once and stays empty, also after the message is cancelled
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(DialogViewIds.button_left).performClick();
        idle(1000);
        assertSame(ask, ShadowDialog.getLatestDialog());
        TextView url = activity.findViewById(R.id.textview_url);
        assertEquals("", url.getText().toString());
        // location turned on while the screen shows: the step's lines show
        shadowOf(location).setLocationEnabled(true);
        idle(2000);
        assertEquals("HomeWifi", ((TextView) activity.findViewById(R.id.textview_network)).getText().toString());
        assertTrue(url.getText().toString().startsWith("http://192.168.1.23:"));
    }
}
