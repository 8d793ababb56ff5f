package setting;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.aboutus.AboutUsActivity;
import com.brivanix.kuaiya.web.ui.aboutus.BdActivity;
import com.brivanix.kuaiya.web.ui.aboutus.UpdateActivity;
import com.brivanix.kuaiya.web.ui.aboutus.versionchange.VersionChangeActivity;
import com.brivanix.kuaiya.ws.base.app.AppInfo;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.brivanix.kuaiya.ws.component.view.itemview.ItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.update.VersionInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J56: the about screen shows the version and a saved update, and opens the update screen, the
 * version history, the contact screen, the privacy page and, in the EEA, the ad settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AboutTest {

    @Before
    public void setUp() {
        Application application = RuntimeEnvironment.getApplication();
        ActivityTracker.setApplication(application);
        app.AppContext.getInstance().init(application, false);
    }

    private static String started(View row) {
        row.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getDataString();
    }

    @Test
    public void aboutShowsTheVersionAndOpensWhatItNames() throws Exception {
        VersionInfo newer = new VersionInfo();
        newer.versionCode = AppInfo.getVersionCode() + 1;
        newer.versionName = "2.0";
        RuntimeEnvironment.getApplication().getSharedPreferences("pref_name_update", Context.MODE_PRIVATE)
                .edit().putString("pref_key_new_version", newer.toJson().toString()).commit();

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class)).setup().get();
        assertEquals("Version " + AppInfo.getVersionName(), ((TextView) about.findViewById(R.id.m2)).getText().toString());
        ItemView update = about.findViewById(R.id.fp);
        for (int i = 0; i < 30 && update.getDesc().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(about.getString(R.string.ho), update.getDesc());
        // The consent stand-in answers as in the EEA, so the ad settings show.
        assertEquals(View.VISIBLE, about.findViewById(R.id.kq).getVisibility());

        assertEquals(UpdateActivity.class.getName(), started(update));
        assertEquals(View.VISIBLE, about.findViewById(R.id.ey).getVisibility());
        assertEquals(VersionChangeActivity.class.getName(), started(about.findViewById(R.id.ey)));
        assertEquals(BdActivity.class.getName(), started(about.findViewById(R.id.em)));
        assertEquals(Intent.ACTION_VIEW + " " + about.getString(R.string.w0), started(about.findViewById(R.id.l_)));
        assertTrue(started(about.findViewById(R.id.kq)).endsWith("GdprActivity"));
    }
}
