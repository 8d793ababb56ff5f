/*
 * Hands each file list the inbox view model publishes to the owning fragment's setData, so the
 * list on screen follows the latest results.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.base;

import android.arch.lifecycle.Observer;

import java.io.File;
import java.util.ArrayList;

class FileListObserver implements Observer<ArrayList<File>> {
    final InboxBaseFragment fragment;

    FileListObserver(InboxBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ArrayList<File> files) {
        fragment.setData(files);
    }
}
