/*
 * Routes clicks on video folder rows. Type 1 opens SendMediaActivity at send position 3, on either
 * the other-folder group or one folder by absolute path, and records the matching event. Any
 * Exception or Error is printed instead of propagated. Type 2 opens the row menu, except for the
 * other-folder entry, which gets none.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.video.folder;

import android.content.Intent;
import android.view.View;

import com.brivanix.kuaiya.web.ui.send.media.SendMediaActivity;
import com.brivanix.kuaiya.web.ui.send.media.file.video.OtherVideoFolder;

import app.ui.listener.OnItemChildClickListener;
import common.framework.app.core.business.stats.EventTracker;

import java.io.File;

class VideoFolderItemListener implements OnItemChildClickListener<File> {
    final SendVideoFolderFragment fragment;

    VideoFolderItemListener(SendVideoFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(int clickType, View view, int position, File file) {
        if (clickType == 1) {
            try {
                Intent intent = new Intent(fragment.getActivity(), SendMediaActivity.class);
                intent.putExtra("intent_data_send_pos", 3);
                // The other-folder entry is sent as a flag instead of a path.
                if (file instanceof OtherVideoFolder) {
                    intent.putExtra("intent_data_video_show_other", true);
                    EventTracker.track("upload_video_see_other_folder");
                } else {
                    intent.putExtra("intent_data_video_folder_path", file.getAbsolutePath());
                    EventTracker.track("upload_video_see_folder");
                }
                // Request code 11 marks a launch from a folder row.
                fragment.startActivityWithAnim(intent, 11);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        } else if (clickType == 2) {
            if (file instanceof OtherVideoFolder) {
                return;
            }
            fragment.showMenu(position);
        }
    }
}
