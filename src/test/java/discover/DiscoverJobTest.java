package discover;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.core.DialogViewIds;
import app.recommend.RecAppDownloadTracker;
import start.UserPath;
import send.MediaFixture;
import webapi.WebApiServer;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.home.HomeActivity;
import com.brivanix.kuaiya.web.ui.discover.DiscoverActivity;
import com.brivanix.kuaiya.web.ui.view.discoverEnter.DiscoverEnterView;
import com.brivanix.kuaiya.ws.component.recapp.view.RecAppView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J61: from Home's Archives list, the discover entry (shown because the app's start fetched the
 * recommended apps from the web API) opens the discover screen with the first app; its button
 * downloads the APK, and the refresh button moves on to the next app.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobTest {

    private static WebApiServer api;

    /** Up before the Application starts, which asks the web API for the recommended apps. */
    @BeforeClass
    public static void startApi() throws Exception {
        api = WebApiServer.start();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Test
    public void recommendedAppIsShownAndDownloaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaFixture.install().add(MediaFixture.file("Download/notes.zip", 10, 1_000_000L), 0);
        HomeActivity home = UserPath.home();

        Activity archives = UserPath.tap(find(home.findViewById(R.id.i1), "Archives"));
        UserPath.idle(1700);
        Activity discover = UserPath.tap(findType(archives.getWindow().getDecorView(), DiscoverEnterView.class));
        UserPath.idle(1700);
        assertEquals(DiscoverActivity.class, discover.getClass());
        RecAppView recApp = findType(discover.getWindow().getDecorView(), RecAppView.class);
        assertEquals(View.VISIBLE, recApp.getVisibility());
        assertEquals("Pocket Notes", ((TextView) recApp.findViewById(DialogViewIds.textview_title)).getText().toString());

        recApp.findViewById(DialogViewIds.imageview_action).performClick();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(0));
        assertEquals("https://apps.example/pocketnotes.apk", request.getUri().toString());
        assertTrue(RecAppDownloadTracker.getInstance().isTracked("com.example.pocketnotes"));

        recApp.findViewById(DialogViewIds.fab_refresh).performClick();
        assertEquals("Photo Frame", ((TextView) recApp.findViewById(DialogViewIds.textview_title)).getText().toString());
    }

    // the item of the list that shows the text
    private static View find(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(DialogViewIds.textview_title);
            if (title != null && text.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no " + text);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T findType(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findType(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
