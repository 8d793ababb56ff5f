/*
 * Once storage write permission is granted, opens the capture-history screen for result with
 * request code 102; CreateGifFragment then adds the returned paths. Denial does nothing.
 */
package com.brivanix.kuaiya.web.ui.gif.createGif;

import android.Manifest;
import android.content.Intent;

import com.brivanix.kuaiya.web.ui.gif.captureRecord.CaptureRecordActivity;
import com.brivanix.kuaiya.ws.component.activity.permission.PermissionCallback;

class CaptureRecordPermissionCallback implements PermissionCallback {
    final CreateGifFragment fragment;

    CaptureRecordPermissionCallback(CreateGifFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted(String... permissions) {
        // Only the first permission passed in is compared.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
            Intent intent = new Intent(fragment.getActivity(), CaptureRecordActivity.class);
            fragment.startActivityForResultWithAnim(intent, 102, 12);
        }
    }

    @Override
    public void onDenied(String... permissions) {
    }
}
