/*
 * Passes item child clicks of types 0 and 1 to FileListFragment.onItemUpdated with the position
 * and file, and ignores every other click type.
 */
package com.brivanix.kuaiya.web.ui.link.shareSend;

import android.view.View;

import app.ui.listener.OnItemChildClickListener;

import java.io.File;

class FileItemClickListener implements OnItemChildClickListener<File> {
    final FileListFragment fragment;

    FileItemClickListener(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(int type, View view,
                                 int position, File item) {
        if (type == 0 || type == 1) {
            fragment.onItemUpdated(position, item);
        }
    }
}
