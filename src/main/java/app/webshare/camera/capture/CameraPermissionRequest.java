package app.webshare.camera.capture;

import core.sdk.lib.kit.util.res.ResourcesUtil;
import app.core.AppStrings;

import com.brivanix.kuaiya.ws.component.activity.BaseActivity;

/**
 * Runs on the UI thread. It asks for the overlay-window permission and reports the answer through
 * CameraPermissionCallback.
 */
final class CameraPermissionRequest implements Runnable {
    final BaseActivity activity;

    CameraPermissionRequest(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestPermission("android.permission.SYSTEM_ALERT_WINDOW", ResourcesUtil.getString(AppStrings.permission_explain_window_remote_camera), new CameraPermissionCallback(this));
    }
}
