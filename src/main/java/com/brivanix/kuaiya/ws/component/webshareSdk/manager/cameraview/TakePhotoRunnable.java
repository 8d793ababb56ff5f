/*
 * Takes a snapshot on a background thread and stores the returned path in SettingsSource at index
 * 1. It then shows the tip on the main thread, hides it 500 ms later and records a tracking event.
 * CameraView.takePhoto queues it.
 */
package com.brivanix.kuaiya.ws.component.webshareSdk.manager.cameraview;

import webshare.lib.android.kit.base.handler.MainThreadExecutor;
import app.events.storage.SettingsSource;
import app.webshare.camera.capture.CameraSnapshotHelper;
import common.framework.app.core.business.stats.EventTracker;

class TakePhotoRunnable implements Runnable {
    final CameraView cameraView;

    TakePhotoRunnable(CameraView view) {
        cameraView = view;
    }

    @Override
    public void run() {
        String snapshotPath = CameraSnapshotHelper.saveSnapshot(1);
        SettingsSource.getInstance().setIndexedValue(1, snapshotPath);
        MainThreadExecutor.post(new ShowTipRunnable(this));
        MainThreadExecutor.postDelayed(new HideTipRunnable(this), 500);
        EventTracker.track("camera_take_photo");
    }
}
