/*
 * Continues a grid tap once storage permission is granted, reopening the media-send screen at the
 * stored position.
 */
package com.brivanix.kuaiya.web.ui.home;

import android.Manifest;

import com.brivanix.kuaiya.ws.component.activity.permission.PermissionCallback;

class StoragePermissionCallback implements PermissionCallback {
    final HomeActivity activity;
    final boolean hasPermission;
    /**
     * Holds the grid item value used as the send position, not an Android request code.
     */
    final int requestCode;

    StoragePermissionCallback(HomeActivity activity, boolean hasPermission, int requestCode) {
        this.activity = activity;
        this.hasPermission = hasPermission;
        this.requestCode = requestCode;
    }

    @Override
    public void onGranted(String... perms) {
        // Only the first reported permission is compared.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(perms[0])) {
            // The refresh and share-grid rebuild run only when permission was not held before the
            // request, so media becomes visible after a fresh grant. The send screen opens in
            // either case.
            if (!hasPermission) {
                activity.refresh();
                if (activity.sendGridAdapter != null) {
                    activity.sendGridAdapter.notifyChanged();
                }
                if (activity.shareGridAdapter != null) {
                    activity.buildShareItems();
                }
            }

            try {
                HomeActivity.startSendMedia(activity, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDenied(String... perms) {
    }
}
