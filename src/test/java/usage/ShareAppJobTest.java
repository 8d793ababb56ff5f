package usage;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.core.DialogViewIds;
import app.update.UpdateManager;
import link.HotspotLinkTest;
import link.LinkScreenTest;
import start.UserPath;
import server.ServerHarness;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.home.HomeActivity;
import com.brivanix.kuaiya.web.ui.shareFriend.FreeShareActivity;
import com.brivanix.kuaiya.web.ui.shareFriend.ShareActivity;
import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.UserPath.idle;

/**
 * Home → Mine → share: the QR code of the app's link (known once Home's update check has run),
 * the APK through Bluetooth's share target, the APK or the link through the title's share menu,
 * and free share, which starts the hotspot and shows the server's /apk address with its QR code,
 * and stops the hotspot when the user leaves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HotspotLinkTest.HotspotRadio.class)
public class ShareAppJobTest {

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    // the share menu's item at position, then the chooser that it starts
    private static Intent pickShare(Activity share, int position) {
        ((TitleView) share.findViewById(R.id.md)).getRightImageView().performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        popup.layout(0, 0, 600, popup.getMeasuredHeight());
        ((RecyclerView) popup.findViewById(DialogViewIds.recyclerview)).getChildAt(position).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void qrBluetoothLinkAndFreeShare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Home checks for an update; the web API's answer gives the app's link
        HomeActivity home = UserPath.home();
        for (int t = 0; t < 100 && UpdateManager.getInstance().getNewVersionApkUrl() == null; t++) {
            Thread.sleep(50);
        }
        String link = UpdateManager.getInstance().getNewVersionApkUrl();
        Activity mine = UserPath.mine(home);
        Activity share = UserPath.tap(mine.findViewById(R.id.fl));
        assertEquals(ShareActivity.class, share.getClass());
        assertEquals(Arrays.asList("Bluetooth"), UserPath.texts(share.findViewById(R.id.fm)));
        assertEquals(Arrays.asList("Free share"), UserPath.texts(share.findViewById(R.id.fn)));
        assertEquals(View.VISIBLE, share.findViewById(R.id.ge).getVisibility());
        assertNotNull(((ImageView) share.findViewById(R.id.ds)).getDrawable());

        share.findViewById(R.id.fm).performClick();
        idle(1000);
        Intent bluetooth = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, bluetooth.getAction());
        assertEquals("com.android.bluetooth", bluetooth.getPackage());

        // the title's share button offers the APK or the link
        Intent apk = pickShare(share, 0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(apk.getParcelableExtra(Intent.EXTRA_STREAM));
        Intent text = pickShare(share, 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Download the app: " + link, text.getStringExtra(Intent.EXTRA_TEXT));

        // the web share service the app starts, which free share's address names
        ServerHarness server = new ServerHarness();
        server.start();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LinkScreenTest.locationOn();
        Activity freeShare = UserPath.tap(share.findViewById(R.id.fn));
        UserPath.idle(2700);
        assertEquals(FreeShareActivity.class, freeShare.getClass());
        String url = ((TextView) freeShare.findViewById(R.id.lz)).getText().toString();
        assertTrue(url.endsWith("/apk"));
        assertNotNull(((ImageView) freeShare.findViewById(R.id.ds)).getDrawable());

        // leaving free share stops the hotspot it started
        assertTrue(WifiApManager.INSTANCE.isStarted());
        freeShare.findViewById(DialogViewIds.layout_leftbutton).performClick();
        for (int t = 0; t < 100 && WifiApManager.INSTANCE.isStarted(); t++) {
            idle(100);
        }
        assertFalse(WifiApManager.INSTANCE.isStarted());
        server.stop();
    }
}
