/*
 * Hands each file list emitted by the observed LiveData unchanged to FileListFragment.setData.
 */
package com.brivanix.kuaiya.web.ui.link.shareSend;

import android.arch.lifecycle.Observer;

import java.io.File;
import java.util.ArrayList;

class FileListObserver implements Observer<ArrayList<File>> {
    final FileListFragment fragment;

    FileListObserver(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ArrayList<File> files) {
        fragment.setData(files);
    }
}
