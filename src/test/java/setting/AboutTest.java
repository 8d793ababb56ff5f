package setting;

import android.app.Activity;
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
import com.brivanix.kuaiya.ws.component.view.itemview.ItemView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.core.DialogViewIds;

import start.UserPath;
import server.ServerHarness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mine's About row shows the version and the update that Home's start found at the web API,
 * and opens the update screen, the version history, the contact screen, the privacy page and, in
 * the EEA, the ad settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    private static String started(View row) {
        row.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getDataString();
    }

    @Test
    public void aboutShowsTheVersionAndTheUpdateAndOpensWhatItNames() throws Exception {
        // Home's start asked the web API stand-in, which answers version 9.9.9.
        Activity mine = UserPath.mine(UserPath.home());
        AboutUsActivity about = (AboutUsActivity) UserPath.tap(mine.findViewById(R.id.eh));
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
        assertEquals(BdActivity.class.getName(), started(about.findViewById(R.id.em)));
        assertEquals(Intent.ACTION_VIEW + " " + about.getString(R.string.w0), started(about.findViewById(R.id.l_)));
        assertTrue(started(about.findViewById(R.id.kq)).endsWith("GdprActivity"));
        // About hides its version history row; developer options (Mine, settings) open the history.
        Activity developer = UserPath.tap(UserPath.tap(mine.findViewById(DialogViewIds.imageview_right)).findViewById(R.id.et));
        assertEquals(VersionChangeActivity.class.getName(), started(developer.findViewById(com.brivanix.kuaiya.web.R.id.itemview_history)));
    }
}
