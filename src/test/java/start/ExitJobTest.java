package start;

import android.app.Application;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.home.HomeActivity;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.brivanix.kuaiya.ws.component.webshareSdk.service.http.WebShareService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Back twice within 2.5 s leaves Home, whose end releases what the app's start set up and
 * ends the process.
 */
@RunWith(RobolectricTestRunner.class)
// The release leaves the process-wide singletons as a process that ends: a configuration of its
// own (a package name that holds no class) keeps this test in a sandbox no other test shares.
@Config(instrumentedPackages = "start.exit.sandbox")
public class ExitJobTest {

    @Test
    public void backTwiceWithinTwoAndAHalfSecondsLeavesAndReleases() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = UserPath.home();
        assertEquals(WebShareService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        home.onBackPressed();
        assertEquals(home.getString(R.string.og), ShadowToast.getTextOfLatestToast());
        Thread.sleep(2600);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        home.onBackPressed();
        assertTrue(home.isFinishing());

        // Home's end releases what the start set up, then ends the process (trapped here).
        SecurityManager none = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            UserPath.destroy(home);
            fail("the process goes on");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(none);
        }
        assertEquals(WebShareService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(ActivityTracker.getApplication());
    }
}
