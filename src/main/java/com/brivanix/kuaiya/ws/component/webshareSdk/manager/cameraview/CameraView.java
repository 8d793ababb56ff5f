/*
 * A draggable floating camera preview: a SurfaceView inside a padded root layout, with close,
 * flash and resize buttons plus a shutter button, all routed through onClick. Callers describe the
 * preview either by a Camera.Size or by a preview type, and both become an aspect ratio.
 * updateSurfaceViewSizeRatio fits that ratio into a small box or into the largest available box,
 * then posts the size to SurfaceSizeUpdater, which resizes the root and calls updateUI. The view
 * must live in a window added through WindowManager, because dragging rewrites its
 * WindowManager.LayoutParams. The settings listener is registered on attach and removed on detach,
 * and detaching also shrinks the layout back to 1x1.
 */
package com.brivanix.kuaiya.ws.component.webshareSdk.manager.cameraview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.layout.DensityUtil;
import app.system.NetworkChecker;
import app.base.executor.BackgroundExecutor;
import app.core.DialogButtonColorResources;
import app.core.DialogLayoutResources;
import app.core.DialogViewIds;
import app.core.DrawableIds;
import app.drawable.DrawableTintUtil;
import app.events.storage.SettingsSource;
import app.webshare.camera.capture.CameraSnapshotHelper;
import app.remote.control.RemoteControlSession;
import common.framework.app.core.business.stats.EventTracker;

import com.brivanix.kuaiya.ws.component.camera.CameraUtils;
import com.brivanix.kuaiya.ws.component.camera.PreviewRatios;
import com.brivanix.kuaiya.ws.component.camera.WsCameraManager;
import com.brivanix.kuaiya.ws.component.view.fab.Fab;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;

@SuppressWarnings("deprecation")
public class CameraView extends FrameLayout implements View.OnClickListener {

    /**
     * Mirrors remote flash state into this view; created in init, but registered only while the
     * view is attached.
     */
    private SettingsSource.SettingsListener mRemoteCameraListener;
    /**
     * At most one of mPreviewSize and mPreviewSizeType (-1 meaning unset) holds the last preview
     * description, so scale() can recompute the size for the new state.
     */
    private Camera.Size mPreviewSize;
    private int mPreviewSizeType = -1;

    /**
     * Whether updateUI has applied the card background and padding since construction or the last
     * resetUI; this keeps updateUI from redoing it on every resize.
     */
    private boolean mHasUpdate = false;

    RelativeLayout mRootLayout;
    /**
     * Padding on each side of mRootLayout in pixels; SurfaceSizeUpdater adds it twice to each
     * dimension, and it matches the 4dp padding that updateUI applies.
     */
    int mRootLayoutPadding = DensityUtil.dpToPx(4);
    private SurfaceView mSurfaceView;
    private ImageView mCloseImageView;
    private Fab mCameraFab;
    TextView mTipTextView;
    /**
     * Flash state as shown by the icon; switchFlash flips it and RemoteFlashListener overwrites
     * it.
     */
    boolean mFlashOpened = false;
    private ImageView mFlashImageView;
    private ImageView mScaleImageView;
    private WindowManager mWindowManager;
    /**
     * True for the small preview and false for the expanded one; only scale() toggles it.
     */
    private boolean mIsNormalState = true;
    /**
     * Raw screen coordinates of the previous touch event, used to turn each ACTION_MOVE into a
     * window offset delta.
     */
    private float mLastX = -1;
    private float mLastY = -1;

    // 窗口最大的宽度和高度
    private int mMaxSurfaceWidthPx;
    /**
     * Both stay 0 until initMaxSurfaceSize runs, which happens only from scale(), so the expanded
     * branch of updateSurfaceViewSizeRatio never sees them unset.
     */
    private int mMaxSurfaceHeightPx;
    // 小窗口的预览区域宽度
    private int mNormalSurfaceWidthPx;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void autoFocus() {
        WsCameraManager.getInstance().requestAutoFocus();
    }

    /**
     * Shuts down the remote camera socket and the snapshot session; this method does not remove
     * this view from its window.
     */
    private void closeCamera() {
        RemoteControlSession.getInstance().closeCameraSocket();
        CameraSnapshotHelper.stopCameraSession();
        EventTracker.track("camera_close");
    }

    private Drawable getExpandDrawable() {
        return DrawableTintUtil.getTintedDrawable(DrawableIds.vc_cameraview_expand, DialogButtonColorResources.white);
    }

    private Drawable getSmallDrawable() {
        return DrawableTintUtil.getTintedDrawable(DrawableIds.vc_cameraview_small, DialogButtonColorResources.white);
    }

    /**
     * Cached on first use from the application context; onTouchEvent uses it to move the window.
     */
    private WindowManager getWindowManager() {
        if (mWindowManager == null) {
            mWindowManager = NetworkChecker.getWindowManager(getContext().getApplicationContext());
        }
        return mWindowManager;
    }

    /**
     * Inflates the layout into this FrameLayout, wires the four buttons to onClick and tints their
     * icons white; the small preview width is 40% of the screen width, e.g. 432 px on a 1080 px
     * wide screen.
     */
    private void init(Context context) {
        inflate(context, DialogLayoutResources.view_camera, this);

        mRootLayout = (RelativeLayout) findViewById(DialogViewIds.layout_root);

        mSurfaceView = (SurfaceView) findViewById(DialogViewIds.surfaceview);

        mCloseImageView = (ImageView) findViewById(DialogViewIds.imageview_close);
        mCloseImageView.setImageDrawable(DrawableTintUtil.getTintedDrawable(DrawableIds.vc_comm_close, DialogButtonColorResources.white));
        mCloseImageView.setOnClickListener(this);

        mFlashImageView = (ImageView) findViewById(DialogViewIds.imageview_flash);
        mFlashImageView.setImageDrawable(getFlashOnDrawable());
        mFlashImageView.setOnClickListener(this);

        mScaleImageView = (ImageView) findViewById(DialogViewIds.imageview_scale);
        mScaleImageView.setImageDrawable(getExpandDrawable());
        mScaleImageView.setOnClickListener(this);

        mCameraFab = (Fab) findViewById(DialogViewIds.fab_camera);
        mCameraFab.setOnClickListener(this);
        mCameraFab.setIcon(DrawableTintUtil.getTintedDrawable(DrawableIds.vc_comm_camera, DialogButtonColorResources.white));

        mTipTextView = (TextView) findViewById(DialogViewIds.textview_tip);

        mNormalSurfaceWidthPx = (int) (DensityUtil.getInstance().screenWidth * 0.4f);
        initRemoteCameraListener();
    }

    /**
     * Computes the expanded bounding box once: the screen width minus 50dp, and the screen height
     * minus the status bar, title bar, navigation bar and 16dp.
     */
    private void initMaxSurfaceSize() {
        if (mMaxSurfaceWidthPx == 0) {
            mMaxSurfaceWidthPx = DensityUtil.getInstance().screenWidth - DensityUtil.dpToPx(50);
            mMaxSurfaceHeightPx = DensityUtil.getInstance().screenHeight
                    - DensityUtil.getInstance().getStatusBarHeight()
                    - TitleView.getHeightInPx()
                    - DensityUtil.getNavigationBarHeight()
                    - DensityUtil.dpToPx(16);
        }
    }

    private void initRemoteCameraListener() {
        mRemoteCameraListener = new RemoteFlashListener(this);
    }

    /**
     * Shows the off drawable while mFlashOpened is true and the on drawable otherwise; both
     * switchFlash and RemoteFlashListener call it after changing the flag.
     */
    final void refreshFlashImageView() {
        if (mFlashOpened) {
            mFlashImageView.setImageDrawable(getFlashOffDrawable());
        } else {
            mFlashImageView.setImageDrawable(getFlashOnDrawable());
        }
    }

    /**
     * Undoes updateUI and SurfaceSizeUpdater: clears the background, shrinks the root to 1x1 px
     * without padding, and clears mHasUpdate so the next resize restores the card look.
     */
    private void resetUI() {
        mHasUpdate = false;
        setBackgroundResource(0);
        FrameLayout.LayoutParams layoutParams = (LayoutParams) mRootLayout.getLayoutParams();
        layoutParams.width = 1;
        layoutParams.height = 1;
        mRootLayout.setLayoutParams(layoutParams);
        mRootLayout.setPadding(0, 0, 0, 0);
    }

    /**
     * Toggles between the small and expanded states, swaps the scale icon, and re-applies
     * whichever preview description was set last; if neither was set, only the state and the icon
     * change.
     */
    private void scale() {
        initMaxSurfaceSize();
        mIsNormalState = !mIsNormalState;
        EventTracker.track(mIsNormalState ? "camera_small" : "camera_expand");

        mScaleImageView.setImageDrawable(mIsNormalState ? getExpandDrawable() : getSmallDrawable());
        if (mPreviewSize != null) {
            updateSurfaceViewSize(mPreviewSize);
        } else {
            if (mPreviewSizeType != -1) {
                updateSurfaceViewSize(mPreviewSizeType);
            }
        }
    }

    /**
     * The flag and icon flip before the camera call, so if flashOn or flashOff throws, the caught
     * exception leaves them flipped and the remote session is not notified.
     */
    private void switchFlash() {
        try {
            mFlashOpened = !mFlashOpened;
            refreshFlashImageView();
            if (mFlashOpened) {
                WsCameraManager.getInstance().flashOn();
            } else {
                WsCameraManager.getInstance().flashOff();
            }
            RemoteControlSession.getInstance().sendFlashlight(mFlashOpened);
            EventTracker.track(mFlashOpened ? "camera_open_flash" : "camera_close_flash");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Snapshot work runs on the background executor; TakePhotoRunnable posts the tip UI back to
     * the main thread.
     */
    private void takePhoto() {
        BackgroundExecutor.getInstance().execute(new TakePhotoRunnable(this));

    }

    /**
     * Small state: fixed width with the height taken from the ratio, e.g. 432 px wide at ratio 4:3
     * gives 432x324. Expanded: a ratio wider than the max box fills the width, otherwise it fills
     * the height, e.g. a 930x1600 box (ratio 0.58) with ratio 1.33 gives 930x697.
     */
    private void updateSurfaceViewSizeRatio(float ratio) {
        if (mIsNormalState) {
            updateSurfaceViewSize(mNormalSurfaceWidthPx, (int) (mNormalSurfaceWidthPx / ratio));
        } else {
            if (ratio > (float) mMaxSurfaceWidthPx / mMaxSurfaceHeightPx) {
                updateSurfaceViewSize(mMaxSurfaceWidthPx, (int) (mMaxSurfaceWidthPx / ratio));
            } else {
                updateSurfaceViewSize((int) (mMaxSurfaceHeightPx * ratio), mMaxSurfaceHeightPx);
            }
        }
    }

    /**
     * Applies the card background and 4dp padding only on the first resize after construction or
     * after resetUI.
     */
    final void updateUI() {
        if (!mHasUpdate) {
            mHasUpdate = true;
            setBackgroundResource(DrawableIds.comm_card_single_normal_nopadding);
            int padding = DensityUtil.dpToPx(4);
            mRootLayout.setPadding(padding, padding, padding, padding);
        }
    }

    public Drawable getFlashOffDrawable() {
        return DrawableTintUtil.getTintedDrawable(DrawableIds.vc_cameraview_flash_off, DialogButtonColorResources.white);
    }

    public Drawable getFlashOnDrawable() {
        return DrawableTintUtil.getTintedDrawable(DrawableIds.vc_cameraview_flash_on, DialogButtonColorResources.white);
    }

    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so remote flash changes reach this view
        // only while it is on screen.
        SettingsSource.getInstance().addListener(mRemoteCameraListener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == DialogViewIds.fab_camera) {
            takePhoto();
        } else if (v.getId() == DialogViewIds.imageview_close) {
            closeCamera();
        } else if (v.getId() == DialogViewIds.imageview_flash) {
            switchFlash();
        } else if (v.getId() == DialogViewIds.imageview_scale) {
            scale();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Runs before super, so the next attach starts from a 1x1 root that the following resize
        // enlarges.
        resetUI();
        super.onDetachedFromWindow();
        SettingsSource.getInstance().removeListener(mRemoteCameraListener);
    }

    /**
     * Dragging moves the whole overlay window by the raw-coordinate delta between events; lifting
     * the finger requests autofocus, including at the end of a drag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX();
                float y = event.getRawY();
                float dx = x - mLastX;
                float dy = y - mLastY;
                // Requires the view to have been added with WindowManager.LayoutParams, as
                // CameraViewManager does; under any other parent this cast throws
                // ClassCastException.
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
                params.x += dx;
                params.y += dy;
                getWindowManager().updateViewLayout(this, params);
                mLastX = x;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                autoFocus();
                return true;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Type-based sizing; it clears mPreviewSize so that scale() later reuses this type.
     */
    public void updateSurfaceViewSize(int previewSizeType) {
        mPreviewSizeType = previewSizeType;
        mPreviewSize = null;
        updateSurfaceViewSizeRatio(PreviewRatios.getRatioForType(previewSizeType));
    }

    /**
     * Size-based sizing; it resets the type to -1 so that scale() later reuses this size.
     */
    public void updateSurfaceViewSize(Camera.Size size) {
        mPreviewSize = size;
        mPreviewSizeType = -1;
        updateSurfaceViewSizeRatio(CameraUtils.getAspectRatio(size));
    }

    /**
     * Posting to this view's queue moves the layout change onto the UI thread; nothing happens if
     * the surface view was not found.
     */
    private void updateSurfaceViewSize(int width, int height) {
        if (mSurfaceView != null) {
            this.post(new SurfaceSizeUpdater(this, width, height));
        }
    }
}
