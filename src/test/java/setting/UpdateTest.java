package setting;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.aboutus.UpdateActivity;
import com.brivanix.kuaiya.ws.base.app.AppInfo;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.update.UpdateManager;
import start.UserPath;
import webapi.WebApiServer;
import server.ServerHarness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update screen, opened from Mine's About, asks the web API stand-in and shows its answer
 * (a higher version code: an update); offline, the page opened again falls back to the saved version.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    @Test
    public void updateScreenShowsTheWebApiAnswer() throws Exception {
        Activity about = UserPath.tap(UserPath.mine(UserPath.home()).findViewById(R.id.eh));
        UpdateActivity activity = (UpdateActivity) UserPath.tap(about.findViewById(R.id.fp));
        TextView version = activity.findViewById(R.id.ka);
        for (int i = 0; i < 50 && !version.getText().toString().contains("9.9.9"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("Latest version 9.9.9", version.getText().toString());
        assertEquals("Faster transfers and a new look", ((TextView) activity.findViewById(R.id.ly)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ax).getVisibility());

        WebApiServer.Request request = api.server.received().stream().filter(r -> r.path.equals("/kynj/dmupdate")).findFirst().get();
        assertTrue(request.query.contains("pkg=" + AppInfo.getPackageName()));
        assertTrue(UpdateManager.getInstance().hasNewVersion());

        activity.finish();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        TextView offline = UserPath.tap(about.findViewById(R.id.fp)).findViewById(R.id.ka);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("Latest version 9.9.9", offline.getText().toString());
    }
}
