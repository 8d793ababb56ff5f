/*
 * Passes each file list the view model's live data publishes to the fragment's setData, so the
 * grid is refilled whenever that list changes.
 */
package com.brivanix.kuaiya.web.ui.send.media.image;

import android.arch.lifecycle.Observer;

import java.io.File;
import java.util.ArrayList;

class FileListObserver implements Observer<ArrayList<File>> {
    final SendImageGridFragment fragment;

    FileListObserver(SendImageGridFragment sendImageGridFragment) {
        this.fragment = sendImageGridFragment;
    }

    @Override
    public void onChanged(ArrayList<File> mediaFiles) {
        fragment.setData(mediaFiles);
    }
}
