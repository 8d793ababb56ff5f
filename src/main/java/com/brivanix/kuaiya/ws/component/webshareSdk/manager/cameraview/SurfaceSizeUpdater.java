/*
 * Resizes the CameraView root layout to a preview size plus mRootLayoutPadding on both sides, then
 * calls updateUI. For example, 432x324 with 8 px padding gives 448x340. CameraView posts it so
 * that it runs on the UI thread.
 */
package com.brivanix.kuaiya.ws.component.webshareSdk.manager.cameraview;

import android.widget.FrameLayout;

class SurfaceSizeUpdater implements Runnable {

    final CameraView cameraView;
    final int width;
    final int height;

    SurfaceSizeUpdater(CameraView cameraView, int width, int height) {
        this.cameraView = cameraView;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cameraView.mRootLayout.getLayoutParams();
        layoutParams.width = width + cameraView.mRootLayoutPadding * 2;
        layoutParams.height = height + cameraView.mRootLayoutPadding * 2;
        cameraView.mRootLayout.setLayoutParams(layoutParams);
        cameraView.updateUI();
    }
}
