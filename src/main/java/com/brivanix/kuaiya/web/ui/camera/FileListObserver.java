/*
 * Passes each file list emitted by the camera view model's live data to CameraFragment.setData,
 * which replaces what the grid shows.
 */
package com.brivanix.kuaiya.web.ui.camera;

import android.arch.lifecycle.Observer;

import java.io.File;
import java.util.ArrayList;

class FileListObserver implements Observer<ArrayList<File>> {
    final CameraFragment fragment;

    FileListObserver(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public void onChanged(ArrayList<File> arrayList) {
        this.fragment.setData(arrayList);
    }
}
