package record;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.projection.MediaProjectionManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import app.core.DialogViewIds;
import com.brivanix.kuaiya.web.ui.screenRecord.setting.BitRateFormatter;
import com.brivanix.kuaiya.web.ui.screenRecord.setting.RecordSettings;
import com.brivanix.kuaiya.web.ui.screenRecord.setting.ScreenRecordSettingActivity;

import app.sdk.common.lib.core.config.AppFileConfig;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.screenRecord.ScreenRecordActivity;
import start.UserPath;
import com.brivanix.kuaiya.web.ui.screenRecord.controlview.ControlView;
import com.brivanix.kuaiya.web.ui.screenRecord.controlview.ControlViewManager;
import com.brivanix.kuaiya.ws.component.fragment.recycler.BaseRecyclerFragment;
import com.brivanix.kuaiya.ws.component.screen_projection.RequestScreenCaptureActivity;
import com.brivanix.kuaiya.ws.component.view.fab.Fab;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import webapi.WebApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recordings screen and its floating control bar on the real app. The device's capture grant
 * is answered here; the state machine, the count-down and the folder handling run for real.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {

    private static WebApiServer api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = WebApiServer.start();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String state(ControlView bar) {
        return ReflectionHelpers.getField(bar, "mStatus").getClass().getSimpleName();
    }

    /** What a test leaves in its folders stays with it: the next test builds the folders anew. */
    @After
    public void dropFolders() {
        AppFileConfig.getInstance().release();
    }

    /** J50 list + J46 up to the device's capture grant (refused: the bar goes back to idle) + J47. */
    @Test
    public void recordingsListThenTheBarCountsDownAndAsksForTheCapture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the folders' holder outlives a test: this one starts on its own, empty storage
        AppFileConfig.getInstance().release();
        File folder = new File(AppFileConfig.getInstance().getScreenRecordPath());
        Files.write(new File(folder, "1000.mp4").toPath(), new byte[]{1});
        Files.write(new File(folder, "2000.mp4").toPath(), new byte[]{2});

        // from the app's start: Home → Mine → Screen recording
        UserPath.mine(UserPath.home()).findViewById(R.id.screen_record).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenRecordActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<ScreenRecordActivity> screen = Robolectric.buildActivity(ScreenRecordActivity.class, opened).setup();
        idle(1500);
        Activity shown = screen.get();
        BaseRecyclerFragment<?> list = (BaseRecyclerFragment<?>) ((FragmentActivity) shown).getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, list.dataAdapter.getDataCount());

        // The record button puts the control bar over the screen once drawing over apps is allowed
        ShadowSettings.setCanDrawOverlays(true);
        find(list.getView(), Fab.class).performClick();
        assertTrue(ControlViewManager.INSTANCE.isControlViewAttached());
        ControlView bar = null;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (view instanceof ControlView) {
                bar = (ControlView) view;
            }
        }
        assertEquals("IdleState", state(bar));

        // The system's capture screen is there to answer
        Intent capture = ((MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = capture.getComponent().getPackageName();
        info.activityInfo.name = capture.getComponent().getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(capture, info);

        bar.findViewById(R.id.fab_record).performClick();
        assertEquals("CountDownState", state(bar));
        idle(4500);
        assertEquals("RecordingState", state(bar));
        assertTrue(ReflectionHelpers.getStaticField(ControlView.class, "mRecordingPath").toString().startsWith(folder.getPath()));
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(RequestScreenCaptureActivity.class.getName(), request.getComponent().getClassName());
        screen.pause();
        ActivityController<RequestScreenCaptureActivity> grant = Robolectric.buildActivity(RequestScreenCaptureActivity.class, request).setup();
        Intent asked = shadowOf(grant.get()).getNextStartedActivityForResult().intent;
        shadowOf(grant.get()).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertTrue(grant.get().isFinishing());
        grant.pause().stop().destroy();
        screen.resume();
        idle(1000);
        assertEquals("IdleState", state(bar));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // J47: the bar's settings button → 2 Mbps → back saves it, and the bar shows again
        bar.findViewById(R.id.fab_setting).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenRecordSettingActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ScreenRecordSettingActivity> settings = Robolectric.buildActivity(ScreenRecordSettingActivity.class, open).setup();
        idle(300);
        settings.get().findViewById(R.id.itemview_bitRate).performClick();
        RecyclerView choices = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        choices.measure(0, 0);
        choices.layout(0, 0, 320, 800);
        String two = BitRateFormatter.INSTANCE.format(2);
        for (int i = 0; i < choices.getChildCount(); i++) {
            TextView title = choices.getChildAt(i).findViewById(DialogViewIds.textview_title);
            if (two.contentEquals(title.getText())) {
                choices.getChildAt(i).performClick();
            }
        }
        idle(300);
        settings.get().onBackPressed();
        idle(500);
        assertEquals(2, RecordSettings.INSTANCE.getBitRate());
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
