/*
 * Runs CameraViewManager.removeCameraView on the main thread for hide(), printing any Exception or
 * Error instead of letting it propagate.
 */
package com.brivanix.kuaiya.ws.component.webshareSdk.manager.cameraview;

class RemoveCameraViewRunnable implements Runnable {
    final CameraViewManager manager;

    RemoveCameraViewRunnable(CameraViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            manager.removeCameraView();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
