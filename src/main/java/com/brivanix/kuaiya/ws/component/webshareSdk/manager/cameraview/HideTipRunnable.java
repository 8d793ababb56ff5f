/*
 * Hides the tip text of the CameraView, reached through the owning TakePhotoRunnable; it is posted
 * to the main thread 500 ms after a snapshot.
 */
package com.brivanix.kuaiya.ws.component.webshareSdk.manager.cameraview;

import android.view.View;

class HideTipRunnable implements Runnable {
    final TakePhotoRunnable takePhotoRunnable;

    HideTipRunnable(TakePhotoRunnable takePhotoRunnable) {
        this.takePhotoRunnable = takePhotoRunnable;
    }

    @Override
    public void run() {
        takePhotoRunnable.cameraView.mTipTextView.setVisibility(View.GONE);
    }
}
