package discover;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import app.core.DialogViewIds;
import app.recommend.RecAppDownloadTracker;
import link.LinkScreenTest;
import server.ServerHarness;
import start.UserPath;
import send.MediaFixture;
import send.SendJobsTest;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.home.HomeActivity;
import com.brivanix.kuaiya.web.ui.discover.DiscoverActivity;
import com.brivanix.kuaiya.web.ui.view.discoverEnter.DiscoverEnterView;
import com.brivanix.kuaiya.ws.component.recapp.view.RecAppView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From Home's Archives list, the discover entry (shown because the app's start fetched the
 * recommended apps from the web API) opens the discover screen with the first app; its button
 * downloads the APK, and the refresh button moves on to the next app.
 */
@RunWith(RobolectricTestRunner.class)
// The download receiver registers once per process (WsReceiverRegistry), on the Application that
// starts first; a configuration of its own (a package name that holds no class) gives this test a
// sandbox of its own, where the app's start registers it on this test's Application.
@Config(instrumentedPackages = "discover.job.sandbox")
public class DiscoverJobTest {

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    @Test
    public void recommendedAppIsShownAndDownloaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LinkScreenTest.network(ConnectivityManager.TYPE_WIFI);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaFixture.install().add(MediaFixture.file("Download/notes.zip", 10, 1_000_000L), 0);
        HomeActivity home = UserPath.home();

        Activity archives = SendJobsTest.open(UserPath.find(home.findViewById(R.id.i1), "Archives"));
        Activity discover = UserPath.tap(UserPath.find(archives.getWindow().getDecorView(), DiscoverEnterView.class));
        UserPath.idle(1700);
        assertEquals(DiscoverActivity.class, discover.getClass());
        RecAppView recApp = UserPath.find(discover.getWindow().getDecorView(), RecAppView.class);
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
}
