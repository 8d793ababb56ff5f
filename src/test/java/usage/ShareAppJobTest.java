package usage;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

import java.time.Duration;

import app.AppContext;
import app.core.webshare.AppContextHolder;
import app.link.monitor.ConnectionTypeManager;
import app.update.UpdateManager;
import webapi.WebApiServer;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.shareFriend.FreeShareActivity;
import com.brivanix.kuaiya.web.ui.shareFriend.ShareActivity;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J60: the share screen shows the QR code of the app's link (known once the update check has run),
 * sends the APK through Bluetooth's share target, and opens free share, which starts the hotspot
 * and shows the server's /apk address with its QR code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShareAppJobTest.HotspotRadio.class)
public class ShareAppJobTest {

    /** The radio: a local-only hotspot request starts one, answered on the main thread. */
    @Implements(WifiManager.class)
    public static class HotspotRadio extends ShadowWifiManager {
        @Implementation
        protected void startLocalOnlyHotspot(final WifiManager.LocalOnlyHotspotCallback callback, Handler handler) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onStarted(null);
                }
            });
        }
    }

    private static void runLooper(long millis) throws Exception {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void qrBluetoothAndFreeShare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker.setApplication(app);
        AppContext.getInstance().init(app, false);
        AppContextHolder.getInstance().init(app);
        // what the web share service starts with the app
        ConnectionTypeManager.getInstance().registerListeners();
        WebApiServer api = WebApiServer.start();
        try {
            UpdateManager.checkUpdate(false);
            for (int t = 0; t < 100 && UpdateManager.getInstance().getNewVersionApkUrl() == null; t++) {
                Thread.sleep(50);
            }
            ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent(app, ShareActivity.class)).setup().get();
            assertEquals(View.VISIBLE, share.findViewById(R.id.ge).getVisibility());
            assertNotNull(((ImageView) share.findViewById(R.id.ds)).getDrawable());

            share.findViewById(R.id.fm).performClick();
            runLooper(1000);
            Intent bluetooth = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, bluetooth.getAction());
            assertEquals("com.android.bluetooth", bluetooth.getPackage());

            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setLocationEnabled(true);
            share.findViewById(R.id.fn).performClick();
            Intent free = shadowOf(share).getNextStartedActivity();
            assertEquals(FreeShareActivity.class.getName(), free.getComponent().getClassName());
            FreeShareActivity freeShare = Robolectric.buildActivity(FreeShareActivity.class, free).setup().get();
            runLooper(3000);
            String url = ((TextView) freeShare.findViewById(R.id.lz)).getText().toString();
            assertTrue(url.endsWith("/apk"));
            assertNotNull(((ImageView) freeShare.findViewById(R.id.ds)).getDrawable());
        } finally {
            api.stop();
        }
    }
}
