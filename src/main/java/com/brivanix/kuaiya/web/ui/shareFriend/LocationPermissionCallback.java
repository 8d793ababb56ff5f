/*
 * Result handler for the coarse-location request on the Android 8 access-point path: a grant shows
 * the loading dialog and starts the access point directly, bypassing loadWifiState, while a denial
 * does nothing and leaves the screen open.
 */
package com.brivanix.kuaiya.web.ui.shareFriend;

import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager;
import com.brivanix.kuaiya.ws.component.activity.permission.PermissionCallback;

class LocationPermissionCallback implements PermissionCallback {
    final FreeShareActivity activity;

    LocationPermissionCallback(FreeShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(String... strings) {
        activity.showLoading();
        WifiApManager.INSTANCE.start(activity);
    }

    @Override
    public void onDenied(String... strings) {
    }
}
