/*
 * Passes each video list emitted by the view model's live data straight into the fragment through
 * setData.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.video;

import android.arch.lifecycle.Observer;

import java.io.File;
import java.util.ArrayList;

class VideoListObserver implements Observer<ArrayList<File>> {
    final SendVideoFragment fragment;

    VideoListObserver(SendVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ArrayList<File> list) {
        fragment.setData(list);
    }
}
