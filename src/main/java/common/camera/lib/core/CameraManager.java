package common.camera.lib.core;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The scanner's camera: the back camera shown portrait on the scan surface, handing preview
 * frames to the decode handler one at a time.
 */
public class CameraManager {

    private static CameraManager instance;

    private final Context context;
    private Camera camera;
    private Point previewSize;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraManager(context);
        }
    }

    public static CameraManager getInstance() {
        return instance;
    }

    public synchronized void openCamera(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException(e);
            }
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = pickPreviewSize(parameters);
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
            camera.setParameters(parameters);
            previewSize = new Point(size.width, size.height);
        } else {
            Camera.Size current = parameters.getPreviewSize();
            previewSize = new Point(current.width, current.height);
        }
        camera.setDisplayOrientation(90);
        camera.startPreview();
    }

    // The largest preview size not wider than the screen's long side
    private Camera.Size pickPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null) {
            return null;
        }
        int screen = Math.max(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (size.width <= screen && (best == null || size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        return best;
    }

    // Width and height of the preview frames, in the camera's landscape orientation
    public Point getPreviewSize() {
        return previewSize;
    }

    // The next preview frame goes to the handler as message `what` (obj: the frame, arg1 / arg2:
    // its width and height)
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                if (previewSize != null) {
                    handler.obtainMessage(what, previewSize.x, previewSize.y, data).sendToTarget();
                }
            }
        });
    }

    public synchronized void close() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
