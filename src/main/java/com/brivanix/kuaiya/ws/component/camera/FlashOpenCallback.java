/*
 * Turns a camera-open result into a flash change: on success it calls setFlash on the handler with
 * the stored on/off value, and on failure it does nothing.
 */
package com.brivanix.kuaiya.ws.component.camera;

class FlashOpenCallback implements WsCameraManager.OpenResultListener {
    final CameraHandler handler;
    final boolean flashOn;

    FlashOpenCallback(CameraHandler handler, boolean flashOn) {
        this.handler = handler;
        this.flashOn = flashOn;
    }

    @Override
    public void onOpenResult(boolean isOpen) {
        if (isOpen) {
            handler.setFlash(flashOn);
        }
    }
}
