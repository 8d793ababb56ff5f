/*
 * After storage write permission is granted, opens the media screen with the pick-image flag for
 * request code 100. CreateGifFragment then reads intent_data_image_picked_imagelist from the
 * result. Denial does nothing.
 */
package com.brivanix.kuaiya.web.ui.gif.createGif;

import android.Manifest;
import android.content.Intent;

import com.brivanix.kuaiya.web.ui.send.media.SendMediaActivity;
import com.brivanix.kuaiya.ws.component.activity.permission.PermissionCallback;

class StoragePermissionCallback implements PermissionCallback {
    final CreateGifFragment fragment;

    StoragePermissionCallback(CreateGifFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted(String... permissions) {
        // Only the first permission passed in is compared.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
            Intent intent = new Intent(fragment.getActivity(), SendMediaActivity.class);
            intent.putExtra("intent_data_send_pos", 13);
            intent.putExtra("intent_data_image_is_pick_image", true);
            fragment.startActivityForResultWithAnim(intent, 100, 12);
        }
    }

    @Override
    public void onDenied(String... permissions) {

    }
}
