/*
 * Runs the camera work that WsCameraManager posts as messages, on whatever looper it is given. It
 * reads and writes the manager's package-private fields (camera, previewSize, previewFps,
 * openListener and others) directly, so the manager and this handler share one state. Opening a
 * camera reads its parameters, picks fps and preview size through CameraUtils, applies them, and
 * reports the result once to openListener before clearing it. Closing stops the preview, releases
 * the camera and clears the preview state. A flash request opens the camera first if needed, with
 * FlashOpenCallback applying the flash once the open succeeds.
 */
package com.brivanix.kuaiya.ws.component.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.AppContext;

import java.util.List;

/**
 * Every branch assumes it runs on the handler's looper, so camera open, close and autofocus never
 * overlap with each other.
 */
class CameraHandler extends Handler {
    public final static int MSG_OPEN_CAMERA = 0;
    public final static int MSG_AUTO_FOCUS = 2;
    public final static int MSG_FLASH_ON = 3;
    public final static int MSG_FLASH_OFF = 4;
    public final static int MSG_CLOSE_CAMERA = 1;
    final WsCameraManager manager;

    CameraHandler(WsCameraManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_FLASH_OFF:
                requestFlash(false);
                break;
            case MSG_FLASH_ON:
                requestFlash(true);
                break;
            // Each run re-posts itself after autoFocusAtPreviewInterval ms, so focus repeats
            // (every 5000 ms by default) until MSG_AUTO_FOCUS is removed by stopPreview,
            // releaseCamera or setIsAutoFocusAtPreview(false), or the camera becomes null.
            case MSG_AUTO_FOCUS:
                try {
                    if (manager.camera != null) {
                        manager.camera.autoFocus(manager);
                        sendEmptyMessageDelayed(MSG_AUTO_FOCUS,
                                manager.autoFocusAtPreviewInterval);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The preview fields are cleared even when no camera was open, so a close always
            // leaves the manager in the not-previewing state.
            case MSG_CLOSE_CAMERA:
                if (manager.camera != null) {
                    manager.stopPreview();
                    manager.camera.release();
                    manager.camera = null;
                }
                manager.previewBuffer = null;
                manager.previewing = false;
                manager.pictureListener = null;
                break;
            case MSG_OPEN_CAMERA:
                try {
                    // If a camera is already held, it is not reopened and success is reported
                    // straight away.
                    if (manager.camera == null) {
                        manager.camera = Camera.open(manager.cameraId);
                        if (manager.camera == null) {
                            if (manager.openListener != null) {
                                manager.openListener.onOpenResult(false);
                            }
                        } else {

                            // useFrontCamera changes only here, after a successful open, taking
                            // the value openCamera or switchCamera stored in pendingBackCamera.
                            manager.useFrontCamera = manager.pendingBackCamera;
                            Camera.Parameters parameters = manager.camera.getParameters();
                            manager.cameraDegrees =
                                    CameraUtils.getDisplayOrientation(AppContext.getInstance().getContext(), manager.cameraId);
                            // The stored fps is the midpoint of the range, for example a range of
                            // 15000 to 30000 gives 22500. The default branch leaves the camera's
                            // range as it is, while the other branch applies the first supported
                            // range.
                            if (manager.useDefaultPreviewFps) {
                                int[] fps = new int[2];
                                parameters.getPreviewFpsRange(fps);
                                manager.previewFps = (fps[0] + fps[1]) / 2;
                            } else {
                                List<int[]> fpsRanges = parameters.getSupportedPreviewFpsRange();
                                int[] fps = fpsRanges.get(0);
                                manager.previewFps = (fps[0] + fps[1]) / 2;
                                parameters.setPreviewFpsRange(fps[0], fps[1]);
                            }
                            // getSizeByType returns null for an unknown type. The next line then
                            // throws, and the catch below releases the camera and reports failure.
                            manager.previewSize = CameraUtils.getSizeByType(manager.previewSizeType, parameters);
                            parameters.setPreviewSize(manager.previewSize.width, manager.previewSize.height);
                            manager.previewFormat = parameters.getPreviewFormat();
                            parameters.setJpegQuality(manager.jpegQuality);
                            manager.camera.setParameters(parameters);
                            // supportedRatios is filled only after the parameters are applied,
                            // from the sizes the camera lists.
                            manager.supportedRatios = CameraUtils.getSupportedRatios(parameters);

                            if (manager.openListener != null) {
                                manager.openListener.onOpenResult(true);
                            }
                        }
                    } else if (manager.openListener != null) {
                        manager.openListener.onOpenResult(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (manager.camera != null) {
                        manager.stopPreview();
                        manager.camera.release();
                        manager.camera = null;
                    }
                    if (manager.openListener != null) {
                        manager.openListener.onOpenResult(false);
                    }
                } finally {
                    // The listener is cleared on every path, so each open request calls back at
                    // most once from this handler.
                    manager.openListener = null;
                }
                break;
        }
    }

    /**
     * Applies torch or off mode to the open camera; manager.camera must be non-null or the
     * exception is only printed. When no preview is running, it starts one with no frame listener,
     * waits 50 ms and stops it again, leaving previewing false as before.
     */
    final void setFlash(boolean flashOn) {
        try {
            Camera.Parameters parameters = manager.camera.getParameters();
            if (flashOn) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            manager.camera.setParameters(parameters);
            if (!manager.previewing) {
                manager.startPreview(null);
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                manager.stopPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no camera open, the flash is applied from the open callback. With a camera open,
     * setFlash runs only when useFrontCamera is true, and otherwise the request does nothing.
     */
    private void requestFlash(boolean flashOn) {
        if (manager.camera == null) {
            manager.openCamera(new FlashOpenCallback(this, flashOn));
        } else if (manager.useFrontCamera) {
            setFlash(flashOn);
        }
    }
}
