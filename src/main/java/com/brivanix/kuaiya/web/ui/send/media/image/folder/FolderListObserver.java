/*
 * Passes each folder list published by the view model's LiveData to fragment.setData.
 * initViewModel registers it with the fragment as lifecycle owner, so LiveData only delivers while
 * that lifecycle is active.
 */
package com.brivanix.kuaiya.web.ui.send.media.image.folder;

import android.arch.lifecycle.Observer;

import java.io.File;
import java.util.ArrayList;

class FolderListObserver implements Observer<ArrayList<File>> {
    final SendImageFolderFragment fragment;

    FolderListObserver(SendImageFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ArrayList<File> items) {
        this.fragment.setData(items);
    }
}
