/*
 * Routes clicks on the child views of a folder row by item id. Ids 0 and 2 both hand the row's
 * position and folder to fragment.onItemUpdated. Id 1 opens SendMediaActivity on that folder and
 * records a tracking event. Any other id is ignored.
 */
package com.brivanix.kuaiya.web.ui.send.media.image.folder;

import android.content.Intent;
import android.view.View;

import com.brivanix.kuaiya.web.ui.send.media.SendMediaActivity;

import common.framework.app.core.business.stats.EventTracker;
import app.ui.listener.OnItemChildClickListener;

import java.io.File;

class FolderItemActionListener implements OnItemChildClickListener<File> {
    final SendImageFolderFragment fragment;

    FolderItemActionListener(SendImageFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(int itemId, View view, int position, File file) {
        switch (itemId) {
            case 0:
                this.fragment.onItemUpdated(position, file);
                break;
            case 1:
                try {
                    Intent intent = new Intent(this.fragment.getActivity(), SendMediaActivity.class);
                    // The pick-image flag is passed on under the same key that initPreViews reads
                    // from the activity intent.
                    intent.putExtra("intent_data_send_pos", 1);
                    intent.putExtra("intent_data_image_folder_path", file.getAbsolutePath());
                    intent.putExtra("intent_data_image_is_pick_image", this.fragment.pickImageMode);
                    // Request code 100 matches the fragment's requestCode field, so when the
                    // opened screen returns RESULT_OK, onActivityResult finishes the host activity
                    // with that result.
                    this.fragment.startActivityForResultWithAnim(intent, 100, 11);
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
                EventTracker.track("upload_imagefolder_see_folder");
                break;
            case 2:
                this.fragment.onItemUpdated(position, file);
                break;
        }
    }
}
