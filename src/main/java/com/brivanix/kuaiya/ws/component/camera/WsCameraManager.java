/*
 * A single shared camera controller: the constructor starts a dedicated HandlerThread with a
 * CameraHandler. Open, close, flash and repeated autofocus are posted there as messages, while
 * preview start and stop run on the caller's thread. Its package-private fields are the state
 * CameraHandler reads and writes, so the camera and preview settings are set on the handler thread
 * and read by callers. While previewing, it listens to the orientation sensor and keeps
 * sensorDegrees, which getRotateDegrees adds to the camera's display orientation. The expected
 * order is setPreviewSurface, openCamera and, after a successful callback, startPreview, then
 * stopPreview and releaseCamera.
 */
package com.brivanix.kuaiya.ws.component.camera;

import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.AppContext;
import app.system.NetworkChecker;

import java.io.IOException;
import java.util.TreeSet;

public class WsCameraManager implements SurfaceHolder.Callback, Camera.AutoFocusCallback, Camera.PreviewCallback,
        Camera.PictureCallback, SensorEventListener {
    private static WsCameraManager instance;
    /**
     * Set by openCamera or switchCamera just before an open is queued. It stays -1 until then.
     */
    int cameraId = -1;
    /**
     * Copied into useFrontCamera by CameraHandler only when an open succeeds.
     */
    boolean pendingBackCamera = true;
    boolean useFrontCamera = true;
    int previewSizeType = CameraUtils.SIZE_CANVAS;
    int previewFps;
    int previewFormat = -1;
    Camera.Size previewSize;
    int cameraDegrees;
    /**
     * The last frame delivered to onPreviewFrame, kept by reference. It is cleared when the camera
     * closes.
     */
    byte[] previewBuffer;
    private Handler handler;
    Camera camera;
    private int sensorDegrees;
    private PreviewFrameListener previewFrameListener;

    int jpegQuality = 100;

    private SensorManager sensorManager;
    private Sensor orientationSensor;
    private boolean autoFocusAtPreview;
    /**
     * Delay in milliseconds between repeated autofocus runs while previewing.
     */
    long autoFocusAtPreviewInterval = 5 * 1000;

    PictureListener pictureListener;

    /**
     * Needs AppContext to be ready, since it gets the sensor manager from its context. The handler
     * thread started here serves every later camera message.
     */
    private WsCameraManager() {
        sensorManager = NetworkChecker.getSensorManager(AppContext.getInstance().getContext());
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        HandlerThread dmThread = new HandlerThread("WebShareCamera");
        dmThread.start();
        this.handler = new CameraHandler(this, dmThread.getLooper());
    }


    /**
     * Creates the instance on first use. Later calls return the same object, so all callers share
     * one camera state.
     */
    public static WsCameraManager getInstance() {
        if (instance == null) {
            synchronized (WsCameraManager.class) {
                if (instance == null) {
                    instance = new WsCameraManager();
                }
            }
        }
        return instance;
    }

    public long getAutoFocusAtPreviewInterval() {
        return autoFocusAtPreviewInterval;
    }

    public int getCameraDegrees() {
        return cameraDegrees;
    }

    public byte[] getPreviewBuffer() {
        return previewBuffer;
    }

    public int getPreviewFormat() {
        return previewFormat;
    }

    public int getPreviewFps() {
        return previewFps;
    }

    /**
     * previewSize is null until the first successful open, so this and getPreviewWidth throw
     * before then.
     */
    public int getPreviewHeight() {
        return previewSize.height;
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    public int getPreviewSizeType() {
        return previewSizeType;
    }

    public int getPreviewWidth() {
        return previewSize.width;
    }

    /**
     * For example, a display orientation of 90 with a sensor reading of -90 gives 0.
     */
    public int getRotateDegrees() {
        return cameraDegrees + sensorDegrees;
    }

    public int getSensorDegress() {
        return sensorDegrees;
    }

    public TreeSet<Float> getSupportPreviewRatioSet() {
        return supportedRatios;
    }

    /**
     * Restores only these settings. It does not close the camera, stop the preview or change
     * previewSizeType.
     */
    public void reset() {
        cameraId = -1;
        pendingBackCamera = true;
        useFrontCamera = true;
        previewFormat = -1;
        autoFocusAtPreviewInterval = 5 * 1000;
        jpegQuality = 100;
    }

    public void useBackCamera() {
        useFrontCamera = false;
    }

    boolean previewing;

    /**
     * The preview callback is removed before stopping, and pending autofocus runs are cancelled.
     * camera must be non-null whenever previewing is true. The frame listener is cleared even when
     * no preview was running.
     */
    public void stopPreview() {
        if (previewing) {
            camera.setPreviewCallback(null);
            try {
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            previewing = false;
            sensorManager.unregisterListener(this);
            handler.removeMessages(CameraHandler.MSG_AUTO_FOCUS);
        }
        previewFrameListener = null;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {

    }

    /**
     * Forwards only non-null, non-empty data, and only while a picture listener is set; closing
     * the camera clears it.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        if (data != null && data.length > 0 && pictureListener != null) {
            pictureListener.onPicture(data);
        }
    }

    /**
     * Filled by CameraHandler on each successful open and returned as is by
     * getSupportPreviewRatioSet.
     */
    TreeSet<Float> supportedRatios = new TreeSet<Float>();

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        this.previewBuffer = data;
        if (previewFrameListener != null) {
            previewFrameListener.onFrame(data);
        }
    }

    public interface OpenResultListener {
        void onOpenResult(boolean success);
    }

    OpenResultListener openListener;

    /**
     * Readings outside every range below leave sensorDegrees unchanged. For example, y = 10 and x
     * = -30 gives 0 for the front flag or 180 otherwise, y = 90 gives -90, and y = -90 gives 90.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = event.values[SensorManager.DATA_Y];
            float y = event.values[SensorManager.DATA_Z];
            if ((-45 <= y && y <= 45) || (135 <= y && y <= 180) || (-180 <= y && y <= -135)) {
                if (-180 <= x && x <= 0) {
                    if (useFrontCamera) {
                        sensorDegrees = 0;
                    } else {
                        sensorDegrees = 180;
                    }
                } else if (0 < x && x < 180) {
                    if (useFrontCamera) {
                        sensorDegrees = 180;
                    } else {
                        sensorDegrees = 0;
                    }
                }
            } else if (45 < y && y < 135) {
                sensorDegrees = -90;
            } else if (-135 < y && y < -45) {
                sensorDegrees = 90;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void setAutoFocusAtPreviewInterval(long previewAutoFocusInterval) {
        this.autoFocusAtPreviewInterval = previewAutoFocusInterval;
    }

    /**
     * A focus loop is started or stopped only when the flag actually changes. If preview is not
     * running, startPreview starts the loop later when the flag is set.
     */
    public void setIsAutoFocusAtPreview(boolean enabled) {
        if (autoFocusAtPreview && !enabled) {
            handler.removeMessages(CameraHandler.MSG_AUTO_FOCUS);
        } else if (!autoFocusAtPreview && enabled) {
            if (previewing) {
                handler.sendEmptyMessage(CameraHandler.MSG_AUTO_FOCUS);
            }
        }
        autoFocusAtPreview = enabled;
    }

    public void setJpegQuality(int quality) {
        this.jpegQuality = quality;
    }

    public void setPreviewSizeType(int type) {
        previewSizeType = type;
    }

    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;

    /**
     * Must be called before startPreview, which hands this holder to the camera. It also registers
     * for surface callbacks so isSurfaceCreated tracks the surface.
     */
    public void setPreviewSurface(SurfaceView cameraSurface) {
        this.surfaceView = cameraSurface;
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    boolean useDefaultPreviewFps;

    public void setUseDefaultPreviewFps(boolean useDefault) {
        this.useDefaultPreviewFps = useDefault;
    }

    private boolean surfaceReady;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    public void flashOff() {
        handler.sendEmptyMessage(CameraHandler.MSG_FLASH_OFF);
    }

    public boolean isAutoFocusAtPreview() {
        return autoFocusAtPreview;
    }

    public boolean isUseFrontCamera() {
        return useFrontCamera;
    }

    public boolean isCameraOpen() {
        return camera != null;
    }

    public boolean isPortraitOrientation() {
        return sensorDegrees == 0 || sensorDegrees == 180;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public boolean isSurfaceCreated() {
        return surfaceReady;
    }

    public void flashOn() {
        handler.sendEmptyMessage(CameraHandler.MSG_FLASH_ON);
    }

    /**
     * Queued open, autofocus and flash messages are dropped first, so none of them runs after the
     * close. A close posted here still runs after any message already being handled.
     */
    public void releaseCamera() {
        handler.removeMessages(CameraHandler.MSG_OPEN_CAMERA);
        handler.removeMessages(CameraHandler.MSG_AUTO_FOCUS);
        handler.removeMessages(CameraHandler.MSG_FLASH_ON);
        handler.removeMessages(CameraHandler.MSG_FLASH_OFF);
        handler.sendEmptyMessage(CameraHandler.MSG_CLOSE_CAMERA);
    }

    /**
     * Takes the id opposite to the one openCamera would pick. When useFrontCamera is true, it
     * takes the front id with pendingBackCamera false. The close and the open go to the same
     * looper in order, so the old camera is released before the new one opens. With no matching
     * camera, the listener is told false at once on the caller's thread.
     */
    public void switchCamera(OpenResultListener switchFinishCallback) {
        openListener = switchFinishCallback;
        if (useFrontCamera) {
            cameraId = CameraUtils.findFrontCameraId();
            pendingBackCamera = false;
        } else {
            cameraId = CameraUtils.findBackCameraId();
            pendingBackCamera = true;
        }
        if (cameraId > -1) {
            releaseCamera();
            handler.sendEmptyMessage(CameraHandler.MSG_OPEN_CAMERA);
        } else if (openListener != null) {
            openListener.onOpenResult(false);
        }
    }

    /**
     * A single focus request made on the caller's thread, separate from the repeating handler
     * loop. Exceptions are only printed.
     */
    public void requestAutoFocus() {
        try {
            if (camera != null) {
                camera.autoFocus(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When useFrontCamera is true (the default), it picks the back camera id with
     * pendingBackCamera true; otherwise it picks the front id with false. The result arrives
     * through the listener on the handler thread.
     */
    public void openCamera(OpenResultListener openCameraCallback) {
        openListener = openCameraCallback;
        if (useFrontCamera) {
            pendingBackCamera = true;
            cameraId = CameraUtils.findBackCameraId();
        } else {
            pendingBackCamera = false;
            cameraId = CameraUtils.findFrontCameraId();
        }
        handler.sendEmptyMessage(CameraHandler.MSG_OPEN_CAMERA);
    }

    /**
     * Detaches from the surface so later surface callbacks no longer update surfaceReady.
     */
    public void clearPreviewSurface() {
        surfaceView = null;
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(this);
        }
        surfaceHolder = null;
    }

    /**
     * Does nothing without an open camera, or while a preview is already running, in which case
     * the listener is not replaced. If the surface cannot be attached, it returns with previewing
     * still false. Display orientation, frame callback and sensor listening are set before the
     * preview starts, and the autofocus loop only after it.
     */
    public void startPreview(PreviewFrameListener previewCallback) {
        if (camera != null) {
            if (previewing) {
                return;
            }
            this.previewFrameListener = previewCallback;
            try {
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                e.printStackTrace();
                previewing = false;
                return;
            }
            camera.setDisplayOrientation(cameraDegrees);
            camera.setPreviewCallback(this);
            sensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_GAME);
            camera.startPreview();
            if (autoFocusAtPreview) {
                handler.sendEmptyMessage(CameraHandler.MSG_AUTO_FOCUS);
            }
            previewing = true;
        }
    }

    public interface PreviewFrameListener {
        void onFrame(byte[] data);
    }

    public interface PictureListener {
        void onPicture(byte[] data);
    }
}
