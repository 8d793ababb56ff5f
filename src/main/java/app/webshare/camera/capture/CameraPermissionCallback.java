package app.webshare.camera.capture;

import com.brivanix.kuaiya.ws.component.activity.permission.PermissionCallback;
import com.brivanix.kuaiya.ws.component.webshareSdk.manager.cameraview.CameraViewManager;

/**
 * Records the user's answer in CameraSnapshotHelper.permissionState, which runCameraPreview polls
 * until it leaves -1.
 */
class CameraPermissionCallback implements PermissionCallback {
    final CameraPermissionRequest requestTask;

    CameraPermissionCallback(CameraPermissionRequest requestTask) {
        this.requestTask = requestTask;
    }

    @Override
    public void onDenied(String... permissions) {
        CameraSnapshotHelper.permissionState = 0;
    }

    @Override
    public void onGranted(String... permissions) {
        // The view is shown before the state becomes 1, so the waiting thread sees "granted" only
        // after show() was called.
        CameraViewManager.getInstance().show();
        CameraSnapshotHelper.permissionState = 1;
    }
}
