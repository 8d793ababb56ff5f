/*
 * A QR scanning screen. A SurfaceView supplies the preview. When its surface is created, and on
 * each resume while the surface is ready, a task posted to a background HandlerThread opens the
 * camera; crop updates and decoded results are posted back to the main-thread handler. A decoded
 * string plays a sound and goes to ScanResultHandler. showErrorDialog displays a string in a
 * dialog whose dismissal finishes the activity. initData must run before any initCamera or post
 * call, because it creates both handlers.
 */
package com.brivanix.kuaiya.web.ui.link.scan;

import android.Manifest;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.link.inner.step.LinkStepScanView;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;
import com.brivanix.kuaiya.ws.component.view.fab.Fab;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;
import com.zbar.qrcode.decode.ScanActivityHandler;
import com.zbar.qrcode.decode.ScanMonitor;
import app.events.visibility.VisibilitySource;
import app.media.MediaPlayerUtil;
import core.sdk.lib.kit.util.res.ResourcesUtil;
import app.layout.AndroidGoUtil;
import common.camera.lib.core.CameraManager;

public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback {
    MessageDialog messageDialog;
    ScanActivityHandler captureHandler;
    View actionView;
    RelativeLayout scanLayout;
    /**
     * Set when the surface is created and cleared when it is destroyed; it chooses between opening
     * the camera directly and waiting for the callback.
     */
    private boolean surfaceReady;
    private ScanMonitor decoder;
    private SurfaceView surfaceView;
    private TitleView titleView;
    private Fab fab;
    private MediaPlayer player;
    private ImageView scanLine;
    /**
     * Bound to handlerThread's looper, so opening the camera stays off the main thread.
     */
    private Handler cameraHandler;
    /**
     * Created in initData on the main thread; onPause clears everything pending on it.
     */
    private Handler mainHandler;
    private HandlerThread handlerThread;

    /**
     * Crop rectangle read and written only through the accessors below; all four values stay zero
     * until something sets them.
     */
    private int cropX = 0;
    private int cropY = 0;
    private int cropWidth = 0;
    private int cropHeight = 0;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A repeated callback for a surface already marked ready does not open the camera again.
        if (!surfaceReady) {
            surfaceReady = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Unregisters this callback; onResume adds it back when the surface is not ready.
        holder.removeCallback(this);

        // The capture handler is quit and nulled before the camera closes, so getHandler returns
        // null afterwards.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }

        CameraManager.getInstance().close();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CameraManager is initialised with the application context before any initCamera call can
        // reach it.
        CameraManager.init(getApplicationContext());
        surfaceReady = false;
        decoder = new ScanMonitor(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The sound player is released on stop and recreated in onResume.
        MediaPlayerUtil.release(player);
        player = null;
    }

    @Override
    protected void onDestroy() {
        // The decoder shuts down before the superclass teardown, and the camera thread is stopped
        // after it.
        decoder.shutdown();
        super.onDestroy();
        // Chooses between quitSafely, which still handles messages already due, and quit, which
        // discards everything still queued.
        if (AndroidGoUtil.canQuitSafely()) {
            handlerThread.quitSafely();
        } else {
            handlerThread.quit();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes pending crop updates and scan results so none of them run while paused.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            MediaPlayerUtil.release(player);
            // Failures here are only logged, so the screen carries on without the sound.
            player = MediaPlayer.create(this, R.raw.a);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        // Returns before any camera work if the views have not been looked up yet.
        if (surfaceView == null) {
            return;
        }

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface already exists, its creation callback will not come again, so the camera
        // is opened here; otherwise surfaceCreated opens it.
        if (surfaceReady) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    private void initFab() {
        fab = (Fab) findViewById(R.id.c4);
        fab.setVisibility(View.GONE);
    }

    private void initViews2() {
        surfaceView = (SurfaceView) findViewById(R.id.jg);
        actionView = findViewById(R.id.gj);
        scanLayout = (RelativeLayout) findViewById(R.id.az);
        actionView.setOnClickListener(this);
    }

    private void startScanLineAnimation() {
        scanLine = (ImageView) findViewById(R.id.dj);
        // Shifts the line downward from 0 to 1 times the parent's height in relative-to-parent
        // units; each pass takes 1500 ms and restarts forever because the repeat count is -1.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation
                .RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f);
        animation.setDuration(1500);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animation);
    }

    @Override
    public void initData() {
        // Background looper for camera work; onDestroy stops it.
        handlerThread = new HandlerThread("WebShareScan");
        handlerThread.start();
        cameraHandler = new Handler(handlerThread.getLooper());
        mainHandler = new Handler();
    }

    @Override
    public void initViews() {
        initTitleView();
        initViews2();
        startScanLineAnimation();
        initFab();

        TextView desc = (TextView) findViewById(R.id.lc);
        desc.setText(LinkStepScanView.getScanUrl());
    }

    @Override
    protected void refreshOnResume() {
        super.refreshOnResume();
        getEventListenerProxy().register(VisibilitySource.getInstance(), new FinishOnResultListener(this));
    }

    protected void initTitleView() {
        titleView = (TitleView) findViewById(R.id.md);
        titleView.setOnTitleViewListener(new ScanTitleListener(this));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.c4) {
        }
    }

    /**
     * getX and getY return the crop origin stored in this activity, not any view position.
     */
    public int getY() {
        return cropY;
    }

    public void setY(int y) {
        this.cropY = y;
    }

    public int getX() {
        return cropX;
    }

    public void setX(int x) {
        this.cropX = x;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    /**
     * Returns the capture handler, which is null before it is assigned and again after
     * surfaceDestroyed.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // Posts to the camera thread, so the open runs asynchronously and callers return
        // immediately.
        cameraHandler.post(new CameraOpenTask(this, surfaceHolder));
    }

    void postResultPoint(Point point) {
        // The crop update is applied on the main thread through mainHandler and is dropped if
        // onPause runs before it.
        mainHandler.post(new CropRectUpdater(this, point));
    }

    private void postDecodeResult(String result) {
        Handler handler = mainHandler;
        handler.post(new ScanResultHandler(this, result));
    }

    /**
     * 处理扫码结果
     *
     * @param result The contents of the barcode.
     */
    public void isOverlayPermission(String result) {
        // The decoder is notified before the result is posted; the sound plays only when a player
        // was created.
        decoder.onDecoded();
        if (player != null) {
            player.start();
        }

        postDecodeResult(result);
    }

    public static void startFromFragment(BaseFragment fragment) {
        // The fragment must be hosted by a BaseActivity, otherwise this cast throws
        // ClassCastException.
        BaseActivity activity = (BaseActivity) fragment.getActivity();
        // On grant, CameraPermissionCallback launches this activity for a result; on denial
        // nothing happens.
        activity.requestSinglePermission(Manifest.permission.CAMERA, ResourcesUtil.getString(R.string.r8), new CameraPermissionCallback
                (fragment));
    }

    @Override
    public int getLayoutId() {
        return R.layout.aj;
    }

    final void showErrorDialog(String result) {
        // Returns without building a dialog when the inherited finished flag is set.
        if (finished) {
            return;
        }
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
        builder.setTitleRes(R.string.tv);
        builder.message(result);
        builder.setLeftButton(R.string.cm, null);
        builder.setMiddleButton(R.string.tu, DialogButtonStyle.BLUE, new OpenLinkClickListener(this,
                result));
        builder.setRightButton(R.string.cv, DialogButtonStyle.BLUE, new ShowMessageClickListener(this, result));
        builder.setCancelable(false);
        messageDialog = builder.show();
        // Whenever the dialog is dismissed, ScanDismissListener finishes the activity.
        messageDialog.setOnDismissListener(new ScanDismissListener(this));
    }
}
