package app.webshare.camera.capture;

import app.events.storage.SettingsSource;
import app.http.response.JsonResponses;

import com.brivanix.kuaiya.ws.component.camera.WsCameraManager;
import com.brivanix.kuaiya.ws.component.webshareSdk.manager.cameraview.CameraViewManager;

import cz.msebera.android.httpclient.HttpResponse;

import org.json.JSONObject;

/**
 * Open result for runCameraPreview. previewType is that command's type: 1 opens the camera, 2
 * switches cameras.
 */
final class CameraPreviewListener implements WsCameraManager.OpenResultListener {
    final HttpResponse response;
    final WsCameraManager manager;
    final int previewType;
    CameraPreviewListener(HttpResponse response, WsCameraManager manager, int previewType) {
        this.response = response;
        this.manager = manager;
        this.previewType = previewType;
    }

    @Override
    public void onOpenResult(boolean success) {
        if (success) {
            JSONObject previewInfo = CameraSnapshotHelper.buildPreviewInfo();
            JsonResponses.writeJson(response, previewInfo);
            // The JSON reply is written before the preview starts.
            manager.startPreview((WsCameraManager.PreviewFrameListener) null);
            CameraViewManager.getInstance().updateSurfaceViewSize(manager.getPreviewSize());
            // setLocked(true) only when the preview came from a camera switch (type 2).
            SettingsSource.getInstance().setLocked(previewType == 2);
        } else {
            SettingsSource.getInstance().reset();
            response.setStatusCode(500);
            CameraViewManager.getInstance().hide();
        }

        // Clearing the flag ends the wait loop in runCameraPreview on both success and failure.
        CameraSnapshotHelper.capturing = false;
    }
}
