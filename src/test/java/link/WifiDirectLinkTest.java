package link;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import app.link.monitor.ConnectionTypeManager;
import app.wifi.WifiDirectManager;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.link.LinkActivity;
import com.brivanix.kuaiya.web.ui.link.inner.step.LinkStepFragment;
import com.brivanix.kuaiya.web.ui.link.selectnetwork.SelectNetworkActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import app.core.DialogViewIds;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.net.InetAddress;

import server.ServerHarness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.UserPath.idle;

/**
 * On the link screen the user picks Wi-Fi Direct in the network picker; the screen asks the
 * radio (Robolectric's Wi-Fi P2P shadow) for a group, and once the radio reports the group formed
 * the step state shows the group's name, its password and the server's URL on the group address.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiDirectLinkTest {

    @Rule
    public final ServerHarness server = new ServerHarness();

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    @After
    public void tearDown() {
        // the group ends with the test: WifiDirectManager outlives it
        WifiDirectManager.getInstance().removeGroup(null);
    }

    // The radio: the group the P2P framework formed, then its connection broadcast
    private static void radioFormsGroup(Application app) throws Exception {
        WifiP2pGroup group = new WifiP2pGroup();
        for (Object[] call : new Object[][]{{"setNetworkName", String.class, "DIRECT-xy-WebShare"},
                {"setPassphrase", String.class, "s3cretpw"}, {"setIsGroupOwner", boolean.class, true}}) {
            Method m = WifiP2pGroup.class.getMethod((String) call[0], (Class<?>) call[1]);
            m.invoke(group, call[2]);
        }
        WifiP2pManager p2p = (WifiP2pManager) app.getSystemService(Context.WIFI_P2P_SERVICE);
        shadowOf(p2p).setGroupInfo(ReflectionHelpers.getField(WifiDirectManager.getInstance(), "channel"), group);
        WifiP2pInfo info = new WifiP2pInfo();
        info.groupFormed = true;
        info.isGroupOwner = true;
        info.groupOwnerAddress = InetAddress.getByName("192.168.49.1");
        Intent changed = new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        changed.putExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO, info);
        app.sendBroadcast(changed);
    }

    @Test
    public void pickWifiDirectThenTheGroupsNamePasswordAndUrlShow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A phone with Wi-Fi Direct, Wi-Fi on but joined to no network
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI_DIRECT, true);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        LinkScreenTest.registerReceivers();
        // the app's start (ReceiverInitTask) set Wi-Fi Direct up before the feature was declared here
        WifiDirectManager.getInstance().disconnect();
        WifiDirectManager.getInstance().init(app);
        ConnectionTypeManager.getInstance().setNetworkType(0);

        LinkActivity link = LinkScreenTest.openLink();
        // the title bar's network button
        link.findViewById(DialogViewIds.imageview_right).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(link).getNextStartedActivityForResult();
        assertEquals(SelectNetworkActivity.class.getName(), picker.intent.getComponent().getClassName());
        SelectNetworkActivity select = Robolectric.buildActivity(SelectNetworkActivity.class, picker.intent).setup().get();
        select.findViewById(R.id.fs).performClick();
        assertEquals(2, ConnectionTypeManager.getInstance().getNetworkType());
        shadowOf(link).receiveResult(picker.intent, shadowOf(select).getResultCode(), null);

        // the screen asks for a group as soon as the picker returns
        for (int i = 0; i < 30 && !WifiDirectManager.getInstance().isConnecting(); i++) {
            idle(100);
        }
        assertTrue(WifiDirectManager.getInstance().isConnecting());
        assertEquals("Turn on Wi-Fi Direct on this phone, then connect the computer to it.",
                ((TextView) LinkScreenTest.shownState(link).getView().findViewById(com.brivanix.kuaiya.web.R.id.textview_desc)).getText().toString());
        idle(1000);
        radioFormsGroup(app);
        for (int i = 0; i < 50 && !(LinkScreenTest.shownState(link) instanceof LinkStepFragment); i++) {
            idle(100);
        }
        Fragment step = LinkScreenTest.shownState(link);
        assertTrue(String.valueOf(step), step instanceof LinkStepFragment);
        TextView url = step.getView().findViewById(R.id.textview_url);
        for (int i = 0; i < 50 && url.getText().length() == 0; i++) {
            idle(100);
        }
        TextView network = step.getView().findViewById(R.id.textview_network);
        TextView password = step.getView().findViewById(R.id.textview_password);
        assertEquals("DIRECT-xy-WebShare", network.getText().toString());
        assertEquals("s3cretpw", password.getText().toString());
        assertEquals("http://192.168.49.1:" + com.brivanix.kuaiya.ws.component.webshareSdk.service.http.WebShareServer.getPort(), url.getText().toString());
    }
}
