/*
 * Continues openMediaWithPermission after the storage permission request: on grant it opens the
 * send media screen for the stored item type, and on denial it does nothing.
 */
package com.brivanix.kuaiya.web.ui.send;

class StoragePermissionCallback implements com.brivanix.kuaiya.ws.component.activity.permission.PermissionCallback {

    final BaseSendFragment fragment;
    final boolean hasPermission;
    final int position;

    StoragePermissionCallback(BaseSendFragment fragment, boolean hasPermission, int position) {
        this.fragment = fragment;
        this.hasPermission = hasPermission;
        this.position = position;
    }

    @Override
    public void onGranted(String... permissions) {
        // hasPermission is false only when access was missing before the request, so the fragment
        // refreshes before opening only on a fresh grant.
        if (!hasPermission) {
            fragment.refresh();
        }
        fragment.openSendMedia(position);
    }

    @Override
    public void onDenied(String... permissions) {

    }
}
