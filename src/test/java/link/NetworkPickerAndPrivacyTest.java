package link;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import app.device.lock.SessionManager;
import app.settings.privacy.PrivacySettings;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.link.privacy.PrivacyActivity;
import com.brivanix.kuaiya.ws.component.view.itemview.SelectItemView;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.Arrays;

import app.core.DialogViewIds;
import server.ServerHarness;
import start.UserPath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The privacy switches, opened from the link screen's title bar, are the ones the server's
 * routes read (the network picker: ScanToLinkTest, WifiDirectLinkTest).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkPickerAndPrivacyTest {

    @Rule
    public final ServerHarness server = new ServerHarness();

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    @Test
    public void privacySwitchIsTheOneTheServerReads() throws Exception {
        PrivacySettings.getInstance().setImageEnabled(true);
        // the link screen's title bar: its privacy button
        Activity activity = UserPath.tap(LinkScreenTest.openLink().findViewById(DialogViewIds.imageview_left));
        assertEquals(PrivacyActivity.class, activity.getClass());
        SelectItemView image = activity.findViewById(R.id.ip);
        assertEquals(Arrays.asList("Images"), UserPath.texts(image));
        image.performClick();
        assertFalse(PrivacySettings.getInstance().isImageEnabled());
        // one switch off: the title's button turns them all on again
        assertTrue(UserPath.texts(activity.getWindow().getDecorView()).contains("Select all"));

        PrivacySettings.getInstance().setShowAuthDialog(false);
        server.pair();
        assertEquals(403, server.get("/v1/mobiles/images/camera?_=1").status);
        SessionManager.getInstance().reset();
    }
}
