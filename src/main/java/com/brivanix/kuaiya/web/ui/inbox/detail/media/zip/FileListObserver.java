/*
 * Hands each file list emitted by the observed LiveData to InboxUnzipFragment.setData, which
 * refreshes the displayed list.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.media.zip;

import android.arch.lifecycle.Observer;

import java.io.File;
import java.util.ArrayList;

class FileListObserver implements Observer<ArrayList<File>> {
    final InboxUnzipFragment fragment;

    public FileListObserver(InboxUnzipFragment zipUnzipFragment) {
        fragment = zipUnzipFragment;
    }

    @Override
    public void onChanged(ArrayList<File> files) {
        fragment.setData(files);
    }
}
