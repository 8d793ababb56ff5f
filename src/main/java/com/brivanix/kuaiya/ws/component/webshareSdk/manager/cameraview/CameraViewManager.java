/*
 * Process-wide holder of a single CameraView shown as an overlay window. show() creates the view
 * on first use and adds it to the window manager whenever it has no parent. hide() releases the
 * camera, then removes the view on the main thread through RemoveCameraViewRunnable. The same view
 * instance is re-added on later show() calls, so its size state persists across hides. Until the
 * view exists, size updates do nothing and getSurfaceView returns null.
 */
package com.brivanix.kuaiya.ws.component.webshareSdk.manager.cameraview;

import android.hardware.Camera;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.WindowManager;

import app.AppContext;
import app.layout.AndroidGoUtil;
import app.layout.DensityUtil;
import webshare.lib.android.kit.base.handler.MainThreadExecutor;
import app.system.NetworkChecker;

import com.brivanix.kuaiya.ws.component.camera.WsCameraManager;

public class CameraViewManager {

    private static CameraViewManager sInstance;

    private CameraView cameraView;

    private CameraViewManager() {
    }

    /**
     * Any Exception or Error from creating or adding the view is printed, and the overlay stays
     * hidden.
     */
    private void addCameraView() {
        try {
            if (cameraView == null) {
                cameraView = new CameraView(AppContext.getInstance().getContext());
            }
            NetworkChecker.getWindowManager(AppContext.getInstance().getContext())
                    .addView(cameraView, createLayoutParams());
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    private WindowManager.LayoutParams createLayoutParams() {
        //Prepare the window parameter
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The window type depends on AndroidGoUtil.isAndroidGo(): TYPE_APPLICATION_OVERLAY when it
        // returns true, TYPE_SYSTEM_ERROR otherwise.
        params.type = AndroidGoUtil.isAndroidGo() ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        //Applies the width.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        //Applies the height.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //Gravity
        params.gravity = Gravity.START | Gravity.TOP;
        // Not focusable and not touch-modal, so key events and touches outside the view reach the
        // windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Top-start gravity with an x offset equal to the full screen width.
        params.x = DensityUtil.getInstance().screenWidth;
        params.y = 0;
        return params;
    }

    /**
     * Removes the view only while it is attached, so a second hide() does not call removeView on a
     * detached view.
     */
    final void removeCameraView() {
        try {
            if (cameraView != null && cameraView.getParent() != null) {
                NetworkChecker.getWindowManager(AppContext.getInstance().getContext())
                        .removeView(cameraView);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public SurfaceView getSurfaceView() {
        if (cameraView != null) {
            return cameraView.getSurfaceView();
        }
        return null;
    }

    public void show() {
        if (cameraView == null || cameraView.getParent() == null) {
            addCameraView();
        }
    }

    public void hide() {
        // The camera is released on the calling thread before the view removal is queued.
        WsCameraManager.getInstance().releaseCamera();
        MainThreadExecutor.post(new RemoveCameraViewRunnable(this));
    }

    public static CameraViewManager getInstance() {
        if (sInstance == null) {
            synchronized (CameraViewManager.class) {
                if (sInstance == null) {
                    sInstance = new CameraViewManager();
                }
            }
        }
        return sInstance;
    }

    public void updateSurfaceViewSize(int type) {
        if (cameraView != null) {
            cameraView.updateSurfaceViewSize(type);
        }
    }

    public void updateSurfaceViewSize(Camera.Size size) {
        if (cameraView != null) {
            cameraView.updateSurfaceViewSize(size);
        }
    }
}
