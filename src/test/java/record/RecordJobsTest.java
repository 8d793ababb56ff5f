package record;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.projection.MediaProjectionManager;
import android.view.View;
import android.widget.GridView;
import android.Manifest;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import com.brivanix.kuaiya.web.ui.screenRecord.controlview.paint.PaintView;
import com.brivanix.kuaiya.web.ui.screenRecord.controlview.potrait.PotraitWindow;
import com.brivanix.kuaiya.ws.component.camera.WsCameraManager;
import org.robolectric.shadows.ShadowCamera;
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
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import server.ServerHarness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static gif.GifJobsTest.list;
import static start.UserPath.find;
import static start.UserPath.idle;

/**
 * The recordings screen and its floating control bar on the real app. The device's capture grant
 * is answered here; the state machine, the count-down and the folder handling run for real.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    static String state(ControlView bar) {
        return ReflectionHelpers.getField(bar, "mStatus").getClass().getSimpleName();
    }

    /** The last view of the type that the app laid over the screen, or null. */
    static <V> V overlay(Class<V> type) {
        V found = null;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            found = type.isInstance(view) ? type.cast(view) : found;
        }
        return found;
    }

    /** What a test leaves in its folders stays with it: the next test builds the folders anew. */
    @After
    public void dropFolders() {
        AppFileConfig.getInstance().release();
        ControlViewManager.INSTANCE.hideControlView();
        ControlViewManager.INSTANCE.removePaintView();
    }

    /** Home → Mine → Screen recording, on an empty recording folder with the given files. */
    static ActivityController<ScreenRecordActivity> openRecordings(String... names) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppFileConfig.getInstance().release();
        File folder = new File(AppFileConfig.getInstance().getScreenRecordPath());
        for (String name : names) {
            Files.write(new File(folder, name).toPath(), new byte[]{1});
        }
        UserPath.mine(UserPath.home()).findViewById(R.id.screen_record).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenRecordActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<ScreenRecordActivity> screen = Robolectric.buildActivity(ScreenRecordActivity.class, opened).setup();
        idle(1500);
        return screen;
    }

    /** The record button puts the control bar over the screen; the system's capture screen is there to answer. */
    static ControlView showBar(BaseRecyclerFragment<?> list) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        find(list.getView(), Fab.class).performClick();
        assertTrue(ControlViewManager.INSTANCE.isControlViewAttached());
        ControlView bar = overlay(ControlView.class);
        Intent capture = ((MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = capture.getComponent().getPackageName();
        info.activityInfo.name = capture.getComponent().getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(capture, info);
        return bar;
    }

    /** Record → count-down → the capture screen is asked; it answers with the given result. */
    static void recordAndAnswer(ControlView bar, ActivityController<?> screen, int result) throws Exception {
        bar.findViewById(R.id.fab_record).performClick();
        assertEquals("CountDownState", state(bar));
        idle(4500);
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RequestScreenCaptureActivity.class.getName(), request.getComponent().getClassName());
        screen.pause();
        ActivityController<RequestScreenCaptureActivity> grant = Robolectric.buildActivity(RequestScreenCaptureActivity.class, request).setup();
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(grant.get()).receiveResult(asked, result, new Intent());
        assertTrue(grant.get().isFinishing());
        grant.pause().stop().destroy();
        screen.resume();
        idle(1000);
    }

    /** The granted capture records: pause, resume, stop leave an MP4 that the reopened list shows. */
    @Test
    @Config(shadows = {DeviceProjection.class, DeviceProjection.Session.class, DeviceProjection.Display.class, DeviceProjection.Recorder.class})
    public void recordPauseResumeStopLeavesAnMp4InTheList() throws Exception {
        ActivityController<ScreenRecordActivity> screen = openRecordings();
        ControlView bar = showBar(list(screen.get()));
        recordAndAnswer(bar, screen, Activity.RESULT_OK);
        assertEquals("RecordingState", state(bar));
        String path = ReflectionHelpers.getStaticField(ControlView.class, "mRecordingPath").toString();
        bar.findViewById(R.id.fab_pause).performClick();
        assertEquals("PauseState", state(bar));
        bar.findViewById(R.id.fab_pause).performClick();
        assertEquals("RecordingState", state(bar));
        bar.findViewById(R.id.fab_record).performClick();
        idle(500);
        assertEquals("IdleState", state(bar));
        File mp4 = new File(path);
        assertTrue(mp4.getParent().equals(AppFileConfig.getInstance().getScreenRecordPath()) && mp4.length() > 0);
        // recording left for the phone's home screen: the app opened again from there lists it
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals(mp4, list(openRecordings().get()).dataAdapter.getItems().get(0));
    }

    /** While recording, Paint hides the bar and lays a layer over the screen that keeps a drawn stroke; its exit button brings the bar back. */
    @Test
    @Config(shadows = {DeviceProjection.class, DeviceProjection.Session.class, DeviceProjection.Display.class, DeviceProjection.Recorder.class})
    public void paintOverTheScreenWhileRecording() throws Exception {
        ActivityController<ScreenRecordActivity> screen = openRecordings();
        ControlView bar = showBar(list(screen.get()));
        recordAndAnswer(bar, screen, Activity.RESULT_OK);
        bar.findViewById(R.id.fab_paint).performClick();
        idle(500);
        assertEquals(View.GONE, bar.getVisibility());
        PaintView layer = overlay(PaintView.class);
        long now = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 50, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 90, 60, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 120, 80, 0));
        java.util.List<?> lines = ReflectionHelpers.callInstanceMethod(layer, "getMLineList");
        assertEquals(3, (int) ReflectionHelpers.callInstanceMethod(lines.get(0), "getPointCount"));
        find(layer, Fab.class).performClick();
        idle(500);
        assertTrue(layer.getParent() == null && bar.getVisibility() == View.VISIBLE);
    }

    /** The bar's face button, with the camera allowed, shows the front camera's preview over the screen; again hides it. */
    @Test
    public void cameraFaceOverlayShowsAndHides() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ScreenRecordActivity> screen = openRecordings();
        ControlView bar = showBar(list(screen.get()));
        bar.findViewById(R.id.fab_potrait).performClick();
        idle(300);
        assertTrue(PotraitWindow.INSTANCE.isShowing());
        WsCameraManager.getInstance().surfaceCreated(null);
        for (int i = 0; i < 50 && !(boolean) ReflectionHelpers.getField(WsCameraManager.getInstance(), "previewing"); i++) {
            Thread.sleep(100);
        }
        assertTrue(ReflectionHelpers.getField(WsCameraManager.getInstance(), "previewing"));
        bar.findViewById(R.id.fab_potrait).performClick();
        idle(300);
        assertTrue(!PotraitWindow.INSTANCE.isShowing());
    }

    /** Long-presses the list's first recording and picks the menu's item of that id. */
    public static File pickFromMenu(BaseRecyclerFragment<?> list, String id) {
        RecyclerView rows = ReflectionHelpers.getField(list, "recyclerView");
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 1280);
        for (int i = 0; i < rows.getChildCount() && !rows.getChildAt(i).performLongClick(); i++) {
            // headers take no long press
        }
        File item = (File) list.dataAdapter.getItem(0);
        GridView menu = ShadowDialog.getLatestDialog().findViewById(DialogViewIds.gridview);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (id.equals(menu.getAdapter().getItem(i))) {
                menu.performItemClick(null, i, i);
            }
        }
        return item;
    }

    /** A recording's menu shares it (the system's chooser gets the file) and deletes it (after asking). */
    @Test
    public void recordingsMenuSharesAndDeletes() throws Exception {
        ActivityController<ScreenRecordActivity> screen = openRecordings("1000.mp4", "2000.mp4");
        BaseRecyclerFragment<?> list = list(screen.get());
        File shared = pickFromMenu(list, "share");
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(shared.getName()));

        File deleted = pickFromMenu(list, "delete");
        ShadowDialog.getLatestDialog().findViewById(DialogViewIds.button_right).performClick();
        idle(1500);
        assertTrue(!deleted.exists());
        assertEquals(1, list.dataAdapter.getDataCount());

        // Edit, then the recording: "1 selected", its check at the thumbnail's top end, the cover over it
        find(screen.get().getWindow().getDecorView(), "Edit").performClick();
        tile(list).performClick();
        idle(500);
        assertTrue(UserPath.texts(screen.get().getWindow().getDecorView()).contains("1 selected"));
        View tile = tile(list), thumb = tile.findViewById(R.id.df), box = tile.findViewById(R.id.imageview_select), cover = tile.findViewById(R.id.view_cover);
        assertTrue(box.isShown() && box.isSelected() && box.getHeight() > 0 && box.getTop() >= thumb.getTop() && box.getBottom() <= thumb.getBottom()
                && box.getRight() <= thumb.getRight() && box.getLeft() > thumb.getLeft() + thumb.getWidth() / 2);
        assertTrue(cover.isShown() && cover.getWidth() == thumb.getWidth() && cover.getHeight() == thumb.getHeight());
    }

    /** The grid's first recording tile, laid out. */
    static View tile(BaseRecyclerFragment<?> list) {
        RecyclerView rows = ReflectionHelpers.getField(list, "recyclerView");
        idle(300);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.df) != null) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** The recordings list, recording up to the device's capture grant (refused: the bar goes back to idle), and the settings. */
    @Test
    public void recordingsListThenTheBarCountsDownAndAsksForTheCapture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<ScreenRecordActivity> screen = openRecordings("1000.mp4", "2000.mp4");
        BaseRecyclerFragment<?> list = list(screen.get());
        assertEquals(2, list.dataAdapter.getDataCount());
        assertTrue(UserPath.texts(screen.get().getWindow().getDecorView()).contains("Screen recording"));
        ControlView bar = showBar(list);
        assertEquals("IdleState", state(bar));
        recordAndAnswer(bar, screen, Activity.RESULT_CANCELED);
        assertEquals("IdleState", state(bar));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The bar's settings button → 2 Mbps → back saves it, and the bar shows again
        bar.findViewById(R.id.fab_setting).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenRecordSettingActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ScreenRecordSettingActivity> settings = Robolectric.buildActivity(ScreenRecordSettingActivity.class, open).setup();
        idle(300);
        assertTrue(UserPath.texts(settings.get().getWindow().getDecorView())
                .containsAll(Arrays.asList("Recording settings", "Bit rate", "Frame rate", "Resolution", "Record audio")));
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
