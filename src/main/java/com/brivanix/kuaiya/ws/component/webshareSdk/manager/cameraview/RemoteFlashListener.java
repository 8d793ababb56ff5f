/*
 * Copies flash state changes reported by SettingsSource into the CameraView flag and icon, without
 * touching the camera or notifying the remote session as switchFlash does.
 */
package com.brivanix.kuaiya.ws.component.webshareSdk.manager.cameraview;

import app.events.storage.SettingsSource;

class RemoteFlashListener extends SettingsSource.SettingsListener {

    final CameraView cameraView;

    RemoteFlashListener(CameraView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void onEnabledChanged(boolean newEnabled) {
        cameraView.mFlashOpened = newEnabled;
        cameraView.refreshFlashImageView();
    }
}
