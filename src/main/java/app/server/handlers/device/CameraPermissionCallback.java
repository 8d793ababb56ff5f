package app.server.handlers.device;

import com.brivanix.kuaiya.ws.component.activity.permission.PermissionCallback;

class CameraPermissionCallback implements PermissionCallback {
    final CameraPermissionRequest handler;

    CameraPermissionCallback(CameraPermissionRequest handler) {
        this.handler = handler;
    }

    @Override
    public void onDenied(String... strings) {
        handler.cameraHandler.cameraState = 0;
    }

    @Override
    public void onGranted(String... strings) {
        handler.cameraHandler.cameraState = 1;
    }
}
