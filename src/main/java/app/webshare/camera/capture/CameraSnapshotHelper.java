package app.webshare.camera.capture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.text.TextUtils;
import android.util.Base64;

import app.events.storage.SettingsSource;
import app.http.response.ByteResponses;
import app.remote.control.RemoteControlSession;
import app.share.web.handler.FileResponder;

import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.camera.CameraUtils;
import com.brivanix.kuaiya.ws.component.camera.WsCameraManager;
import com.brivanix.kuaiya.ws.component.webshareSdk.manager.cameraview.CameraViewManager;

import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers behind the remote camera requests. State is shared through static fields:
 * CameraPermissionCallback sets permissionState, and the open-result listeners clear capturing.
 */
public class CameraSnapshotHelper {
    private static SnapshotPathProvider pathProvider;
    // -1 while the permission request is pending, 0 when denied, 1 when granted
    static int permissionState = -1;
    /**
     * True while a request thread waits in runCameraPreview or startPreviewWithRatio for the
     * camera open result.
     */
    static boolean capturing;

    /**
     * Returns null only when there is no preview frame. Otherwise it returns the path even when
     * the path is empty or writing failed. The frame is encoded to JPEG, rotated and written at
     * quality 100.
     */
    public static String saveSnapshot(int snapshotType) {
        WsCameraManager cameraManager = WsCameraManager.getInstance();
        byte[] buffer = cameraManager.getPreviewBuffer();
        if (buffer == null) {
            return null;
        }
        String snapshotPath = resolveSnapshotPath(snapshotType);
        if (!TextUtils.isEmpty(snapshotPath)) {
            try {
                File imageFile = new File(snapshotPath);
                FileOutputStream outputStream = new FileOutputStream(imageFile);
                ByteArrayOutputStream jpegStream = new ByteArrayOutputStream(buffer.length);
                YuvImage yuvImage = new YuvImage(buffer, cameraManager.getPreviewFormat(), cameraManager.getPreviewWidth(), cameraManager.getPreviewHeight(), null);
                Rect rect = new Rect(0, 0, cameraManager.getPreviewWidth(), cameraManager.getPreviewHeight());
                yuvImage.compressToJpeg(rect, 100, jpegStream);
                int rotateAngle = cameraManager.getRotateDegrees();
                Matrix matrix = new Matrix();
                Bitmap bitmap = BitmapFactory.decodeByteArray(jpegStream.toByteArray(), 0, jpegStream.toByteArray().length);
                // Rotates about the centre. For 90 or 270 degrees createBitmap swaps the sides, so
                // a 640x480 frame is saved as 480x640.
                matrix.setRotate(rotateAngle, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                rotated.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                jpegStream.flush();
                jpegStream.close();
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
        return snapshotPath;
    }

    /**
     * Without a provider the path is empty, and saveSnapshot writes nothing.
     */
    private static String resolveSnapshotPath(int snapshotType) {
        if (pathProvider != null) {
            return pathProvider.getPath(snapshotType);
        }
        return "";
    }

    /**
     * cameraid is 0 for the front camera and 1 otherwise. ratios holds every supported preview
     * ratio as a string.
     */
    static JSONObject buildPreviewInfo() {
        WsCameraManager cameraManager = WsCameraManager.getInstance();
        JSONObject response = new JSONObject();
        try {
            response.put("width", cameraManager.getPreviewWidth());
            response.put("height", cameraManager.getPreviewHeight());
            response.put("cameraid", cameraManager.isUseFrontCamera() ? 0 : 1);
            JSONArray ratios = new JSONArray();
            for (Float ratio : WsCameraManager.getInstance().getSupportPreviewRatioSet()) {
                ratios.put(CameraUtils.ratioToString(ratio));
            }
            response.put("ratios", ratios);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * The state is reset to -1 before posting, so the wait in runCameraPreview lasts until this
     * request is answered. With no tracked activity nothing is posted and the state stays -1.
     */
    private static void requestCameraPermission() {
        permissionState = -1;
        BaseActivity activity = ActivityTracker.getBaseActivity();
        if (activity != null) {
            activity.runOnUiThread(new CameraPermissionRequest(activity));
        }
    }

    public static void setPathProvider(SnapshotPathProvider provider) {
        pathProvider = provider;
    }

    /**
     * Replies with one quality-40 JPEG of the current frame as Base64, followed by a plain text
     * trailer. With no frame the reply is 500.
     */
    public static void sendPreviewFrame(HttpRequest request, HttpResponse response, HttpContext context, String param) {
        WsCameraManager cameraManager = WsCameraManager.getInstance();
        byte[] buffer = cameraManager.getPreviewBuffer();
        if (buffer == null || buffer.length == 0) {
            response.setStatusCode(500);
            return;
        }
        ByteArrayOutputStream jpegStream = new ByteArrayOutputStream(buffer.length);
        int width = cameraManager.getPreviewWidth();
        int height = cameraManager.getPreviewHeight();
        YuvImage yuvImage = new YuvImage(buffer, cameraManager.getPreviewFormat(), width, height, null);
        Rect rect = new Rect(0, 0, width, height);
        yuvImage.compressToJpeg(rect, 40, jpegStream);
        try {
            // Base64 JPEG data followed by the rotation and orientation of the frame
            byte[] jpegData = jpegStream.toByteArray();
            // Flag 0 is Base64.DEFAULT, which wraps lines and ends with a newline, so the body
            // contains newlines before the trailer.
            byte[] base64Data = Base64.encode(jpegData, 0);
            // For example "rotate90direction1": rotation in degrees, then 1 for portrait or 0
            // otherwise.
            String rotateInfo = "rotate" + cameraManager.getRotateDegrees() + "direction" + (cameraManager.isPortraitOrientation() ? 1 : 0);
            byte[] infoBytes = rotateInfo.getBytes();
            byte[] combinedData = Arrays.copyOf(base64Data, base64Data.length + infoBytes.length);
            System.arraycopy(infoBytes, 0, combinedData, base64Data.length, infoBytes.length);
            ByteResponses.writeBytes(response, combinedData, "png");
        } catch (Exception e) {
            e.printStackTrace();
            response.setStatusCode(500);
        } finally {
            try {
                jpegStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unless autofocus runs during preview, this triggers a focus and waits 800 ms before reading
     * the frame. With no frame it answers 200 without saving.
     */
    public static void handleSnapshotRequest(int snapshotType, HttpRequest request, HttpResponse response) {
        try {
            WsCameraManager cameraManager = WsCameraManager.getInstance();
            if (!cameraManager.isAutoFocusAtPreview()) {
                cameraManager.requestAutoFocus();
                Thread.sleep(800L);
            }
            if (cameraManager.getPreviewBuffer() == null) {
                response.setStatusCode(200);
                return;
            }
            String snapshotPath = saveSnapshot(snapshotType);
            // Type 0 sends the saved file back. Type 1 only answers 200.
            if (snapshotType == 0) {
                FileResponder.serveFileWithOptions(snapshotPath, false, false, false, request, response);
            } else if (snapshotType == 1) {
                response.setStatusCode(200);
            }
            // The path is stored under the snapshot type even when it is empty.
            SettingsSource.getInstance().setIndexedValue(snapshotType, snapshotPath);
        } catch (Exception | Error e) {
            e.printStackTrace();
            File file = new File(resolveSnapshotPath(snapshotType));
            file.delete();
        }
    }

    /**
     * The preview is stopped before the camera is released. Control socket 0 is then closed and
     * the view hidden.
     */
    public static void stopCameraSession() {
        WsCameraManager.getInstance().stopPreview();
        WsCameraManager.getInstance().releaseCamera();
        RemoteControlSession.getInstance().closeSocket(0);
        CameraViewManager.getInstance().hide();
    }

    /**
     * Blocks the request thread twice: first until the permission dialog is answered, then until
     * the open-result listener clears capturing.
     */
    private static void runCameraPreview(int cameraType, String ratio, HttpResponse response) {
        // Without a ratio the size type is 7.
        int sizeType = !TextUtils.isEmpty(ratio) ? CameraUtils.ratioToType(ratio) : 7;
        requestCameraPermission();
        // wait until the permission dialog has been answered
        while (permissionState == -1) {
            try {
                Thread.sleep(500L);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
        WsCameraManager cameraManager = WsCameraManager.getInstance();
        // capturing is set before the camera is opened, so a fast listener's reset to false is
        // never overwritten.
        capturing = true;
        boolean initialized = false;
        while (capturing) {
            // The camera is opened once per call. Later rounds only sleep until the listener
            // clears capturing.
            if (!initialized) {
                CameraPreviewListener listener = new CameraPreviewListener(response, cameraManager, cameraType);
                cameraManager.setPreviewSizeType(sizeType);
                cameraManager.setUseDefaultPreviewFps(false);
                cameraManager.setIsAutoFocusAtPreview(false);
                // Polls every 100 ms until the camera view has created its surface view.
                while (CameraViewManager.getInstance().getSurfaceView() == null) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                cameraManager.setPreviewSurface(CameraViewManager.getInstance().getSurfaceView());
                if (cameraType == 1) {
                    cameraManager.openCamera(listener);
                } else if (cameraType == 2) {
                    cameraManager.switchCamera(listener);
                }
                initialized = true;
            }
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                // An interrupt sets 500 but does not leave the loop. Only the listener ends it.
                response.setStatusCode(500);
                e.printStackTrace();
            }
        }
    }

    /**
     * Type 0 answers 200 and stops the session. Types 1 and 2 block in runCameraPreview. Other
     * values leave the response untouched.
     */
    public static void handleCameraCommand(int commandType, String ratio, HttpResponse response) {
        if (commandType == 0) {
            response.setStatusCode(200);
            stopCameraSession();
        } else if (commandType == 1 || commandType == 2) {
            runCameraPreview(commandType, ratio, response);
        }
    }

    /**
     * Mode 0 turns the flash off and mode 1 on, and the stored setting follows. Every mode answers
     * 200.
     */
    public static void setPreviewMode(int mode, HttpResponse response) {
        WsCameraManager cameraManager = WsCameraManager.getInstance();
        if (mode == 0) {
            cameraManager.flashOff();
            SettingsSource.getInstance().setEnabled(false);
        } else if (mode == 1) {
            cameraManager.flashOn();
            SettingsSource.getInstance().setEnabled(true);
        }
        response.setStatusCode(200);
    }

    /**
     * Tears the current session down, then reopens it at the new ratio. It waits like
     * runCameraPreview, but without the permission or surface wait, and it always opens rather
     * than switches.
     */
    public static void startPreviewWithRatio(String ratio, HttpResponse response) {
        WsCameraManager cameraManager = WsCameraManager.getInstance();
        int sizeType = CameraUtils.ratioToType(ratio);
        cameraManager.stopPreview();
        cameraManager.releaseCamera();
        RemoteControlSession.getInstance().closeSocket(0);
        capturing = true;
        boolean initialized = false;
        while (capturing) {
            if (!initialized) {
                CameraPreviewStartListener listener = new CameraPreviewStartListener(cameraManager, response);
                cameraManager.setPreviewSizeType(sizeType);
                cameraManager.setUseDefaultPreviewFps(false);
                cameraManager.setIsAutoFocusAtPreview(false);
                cameraManager.setPreviewSurface(CameraViewManager.getInstance().getSurfaceView());
                cameraManager.openCamera(listener);
                initialized = true;
            }
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                response.setStatusCode(500);
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives the output file for a snapshot type. An empty result means nothing is saved.
     */
    public interface SnapshotPathProvider {
        String getPath(int snapshotType);
    }
}
