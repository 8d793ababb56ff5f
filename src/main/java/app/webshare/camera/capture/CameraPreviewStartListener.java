package app.webshare.camera.capture;

import app.events.storage.SettingsSource;
import app.http.response.JsonResponses;

import com.brivanix.kuaiya.ws.component.camera.WsCameraManager;
import com.brivanix.kuaiya.ws.component.webshareSdk.manager.cameraview.CameraViewManager;

import cz.msebera.android.httpclient.HttpResponse;

import org.json.JSONObject;

/**
 * Open result for startPreviewWithRatio. Unlike CameraPreviewListener, it starts the preview
 * before writing the JSON. It also leaves the camera view shown on failure.
 */
final class CameraPreviewStartListener implements WsCameraManager.OpenResultListener {
    final WsCameraManager manager;
    final HttpResponse response;

    CameraPreviewStartListener(WsCameraManager manager, HttpResponse response) {
        this.manager = manager;
        this.response = response;
    }

    @Override
    public void onOpenResult(boolean success) {
        if (success) {
            manager.startPreview(null);
            JSONObject previewInfo = CameraSnapshotHelper.buildPreviewInfo();
            JsonResponses.writeJson(response, previewInfo);
            CameraViewManager.getInstance().updateSurfaceViewSize(manager.getPreviewSizeType());
        } else {
            SettingsSource.getInstance().reset();
            response.setStatusCode(500);
        }

        // Clearing the flag ends the wait loop in startPreviewWithRatio.
        CameraSnapshotHelper.capturing = false;
    }
}
