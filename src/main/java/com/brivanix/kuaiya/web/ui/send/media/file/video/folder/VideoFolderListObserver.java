/*
 * Hands each folder list emitted by the video folder view model to the fragment's setData, passing
 * the whole list on every emission.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.video.folder;

import android.arch.lifecycle.Observer;

import java.io.File;
import java.util.ArrayList;

class VideoFolderListObserver implements Observer<ArrayList<File>> {
    final SendVideoFolderFragment fragment;

    VideoFolderListObserver(SendVideoFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ArrayList<File> list) {
        fragment.setData(list);
    }
}
