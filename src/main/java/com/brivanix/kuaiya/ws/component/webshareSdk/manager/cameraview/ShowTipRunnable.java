/*
 * Makes the CameraView tip text visible after a snapshot; TakePhotoRunnable posts it to the main
 * thread, and HideTipRunnable undoes it 500 ms later.
 */
package com.brivanix.kuaiya.ws.component.webshareSdk.manager.cameraview;

import android.view.View;

class ShowTipRunnable implements Runnable {
    final TakePhotoRunnable takePhotoRunnable;

    ShowTipRunnable(TakePhotoRunnable takePhotoRunnable) {
        this.takePhotoRunnable = takePhotoRunnable;
    }

    @Override
    public void run() {
        takePhotoRunnable.cameraView.mTipTextView.setVisibility(View.VISIBLE);
    }
}
