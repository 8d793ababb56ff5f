package base;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.activity.permission.BasePermissionActivity;
import com.brivanix.kuaiya.ws.component.activity.permission.PermissionCallback;
import com.brivanix.kuaiya.ws.component.activity.wrapper.FragmentWrapperActivity;
import com.brivanix.kuaiya.ws.component.fragment.BackPressHandler;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules of the activity and fragment base layer that every screen rests on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseLayerRulesTest {

    @Before
    public void setUp() {
        app.AppContext.getInstance().init(RuntimeEnvironment.getApplication(), false);
    }

    /** Records what a permission request reports. */
    static class Answers implements PermissionCallback {
        final List<String> granted = new ArrayList<>();
        final List<String> denied = new ArrayList<>();

        @Override
        public void onGranted(String... permissions) {
            granted.addAll(Arrays.asList(permissions));
        }

        @Override
        public void onDenied(String... permissions) {
            denied.addAll(Arrays.asList(permissions));
        }
    }

    public static class HostActivity extends FragmentWrapperActivity {
        @Override
        protected String getFragmentTag() {
            return "page";
        }

        @Override
        protected BaseFragment createFragment() {
            return new BackPage();
        }
    }

    /** A page that keeps the first back press for itself. */
    public static class BackPage extends BaseFragment implements BackPressHandler {
        int backs;

        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        public boolean onBackPressed() {
            return ++backs == 1;
        }
    }

    public static class NextActivity extends BaseActivity {
        @Override
        protected int getLayoutId() {
            return 0;
        }
    }

    @Test
    public void heldPermissionsAreReportedAtOnceAndADenialReportsTheWholeRequest() {
        BasePermissionActivity activity = Robolectric.buildActivity(BasePermissionActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Answers held = new Answers();
        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, null, held);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), held.granted);

        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        Answers mixed = new Answers();
        activity.requestPermissions(asked, null, mixed);
        activity.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(mixed.granted.isEmpty());
        assertEquals(Arrays.asList(asked), mixed.denied);
        // the callback is dropped once answered
        activity.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(mixed.granted.isEmpty());
    }

    @Test
    public void theHostedPageTakesBackFirst() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        BackPage page = (BackPage) activity.getSupportFragmentManager().findFragmentByTag("page");
        activity.onBackPressed();
        assertEquals(1, page.backs);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aScreenStartedWithAnAnimationKnowsItsTypeAndIsTheTrackedScreen() {
        HostActivity first = Robolectric.buildActivity(HostActivity.class).setup().get();
        first.startActivityWithAnim(new Intent(first, NextActivity.class), 11);
        Intent started = shadowOf(first).getNextStartedActivity();
        NextActivity next = Robolectric.buildActivity(NextActivity.class, started).setup().get();
        assertEquals(11, next.enterAnimType);
        assertSame(next, ActivityTracker.getBaseActivity());
    }
}
