/*
 * Links the camera permission request made by ScanActivity.startFromFragment to the launch of
 * ScanActivity. Once the permission is granted, the fragment starts ScanActivity for a result with
 * request code 3. A denial does nothing.
 */
package com.brivanix.kuaiya.web.ui.link.scan;

import android.Manifest;
import android.content.Intent;

import com.brivanix.kuaiya.ws.component.activity.permission.PermissionCallback;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;

final class CameraPermissionCallback implements PermissionCallback {
    final BaseFragment fragment;

    CameraPermissionCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted(String... permissions) {
        // Only the first permission is compared, which matches the single CAMERA request made.
        if (Manifest.permission.CAMERA.equals(permissions[0])) {
            Intent intent = new Intent(fragment.getActivity(), ScanActivity.class);
            fragment.startActivityForResultWithAnim(intent, 3, 11);
        }
    }

    @Override
    public void onDenied(String... permissions) {
    }
}
