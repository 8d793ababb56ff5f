package discover;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import app.AppContext;
import app.core.DialogViewIds;
import app.core.webshare.AppContextHolder;
import app.recommend.RecAppCache;
import app.recommend.RecAppDownloadTracker;
import webapi.WebApiServer;

import com.brivanix.kuaiya.web.ui.discover.DiscoverActivity;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.brivanix.kuaiya.ws.component.recapp.view.RecAppView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J61: the discover screen shows the first recommended app from the web API; its button downloads
 * the APK, and the refresh button moves on to the next app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiscoverJobTest {

    private static void runLooper(long millis) throws Exception {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void recommendedAppIsShownAndDownloaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker.setApplication(app);
        AppContext.getInstance().init(app, false);
        AppContextHolder.getInstance().init(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WebApiServer api = WebApiServer.start();
        try {
            RecAppCache.getInstance().saveRequestTime(0);
            DiscoverActivity activity = Robolectric.buildActivity(DiscoverActivity.class,
                    new Intent(app, DiscoverActivity.class)).setup().get();
            runLooper(2000);

            RecAppView recApp = findRecAppView(activity.getWindow().getDecorView());
            assertEquals(View.VISIBLE, recApp.getVisibility());
            assertEquals("Pocket Notes", ((TextView) recApp.findViewById(DialogViewIds.textview_title)).getText().toString());

            recApp.findViewById(DialogViewIds.imageview_action).performClick();
            DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(0));
            assertEquals("https://apps.example/pocketnotes.apk", request.getUri().toString());
            assertTrue(RecAppDownloadTracker.getInstance().isTracked("com.example.pocketnotes"));

            recApp.findViewById(DialogViewIds.fab_refresh).performClick();
            assertEquals("Photo Frame", ((TextView) recApp.findViewById(DialogViewIds.textview_title)).getText().toString());
        } finally {
            api.stop();
        }
    }

    private static RecAppView findRecAppView(View view) {
        if (view instanceof RecAppView) {
            return (RecAppView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecAppView found = findRecAppView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
