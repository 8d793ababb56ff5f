/*
 * Result handler for the settings-write permission request in
 * FreeShareActivity.checkPermissionAndStart: a denial closes the screen, while a grant continues
 * to loadWifiState to start the access point.
 */
package com.brivanix.kuaiya.web.ui.shareFriend;

import com.brivanix.kuaiya.ws.component.activity.permission.PermissionCallback;

class FreePermissionCallback implements PermissionCallback {
    final FreeShareActivity activity;

    FreePermissionCallback(FreeShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(String... strings) {
        activity.finish();
    }

    @Override
    public void onGranted(String... strings) {
        activity.loadWifiState();
    }
}
