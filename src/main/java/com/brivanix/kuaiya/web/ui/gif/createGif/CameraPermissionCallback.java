/*
 * Permission callback that, once camera access is granted, prepares an output file for the capture
 * intent and launches it with request code 101. CreateGifFragment handles that code by adding the
 * stored photo path to its list. Denial does nothing.
 */
package com.brivanix.kuaiya.web.ui.gif.createGif;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.brivanix.kuaiya.ws.base.fileprovider.FileProviderUtils;
import com.brivanix.kuaiya.ws.component.activity.permission.PermissionCallback;
import app.sdk.common.lib.core.config.AppFileConfig;

import java.io.File;

class CameraPermissionCallback implements PermissionCallback {
    final CreateGifFragment fragment;
    final Intent intent;


    CameraPermissionCallback(CreateGifFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onGranted(String... permissions) {
        // Only the first permission passed in is checked, and it must be CAMERA.
        if (Manifest.permission.CAMERA.equals(permissions[0])) {
            try {
                // The file name is the current time in milliseconds; a time of 1234 ms gives
                // 1234.png in the app's photo directory.
                String name = String.valueOf(System.currentTimeMillis());
                // Stored on the fragment because addCapturedPhoto reads photoPath, not the result
                // intent.
                fragment.photoPath = AppFileConfig.getInstance().getPhotoPath() + File.separator + name + ".png";
                // A content URI from the file provider lets the camera app write to the file.
                Uri uri = FileProviderUtils.Companion.getUri(fragment.getContext(), new File(fragment.photoPath));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // setFlags replaces any earlier flags on the intent with the write-URI grant.
                intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                fragment.startActivityForResult(intent, 101);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDenied(String... permissions) {

    }
}
