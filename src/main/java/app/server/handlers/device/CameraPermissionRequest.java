package app.server.handlers.device;

import android.Manifest;

import core.sdk.lib.kit.util.res.ResourcesUtil;
import app.core.AppStrings;

import com.brivanix.kuaiya.ws.component.activity.BaseActivity;

class CameraPermissionRequest implements Runnable {
    final CameraHandler cameraHandler;
    final BaseActivity activity;

    CameraPermissionRequest(CameraHandler cameraHandler, BaseActivity activity) {
        this.cameraHandler = cameraHandler;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestSinglePermission(Manifest.permission.CAMERA, ResourcesUtil.getString(AppStrings.permission_explain_camera_remote), new CameraPermissionCallback(this));
    }
}
