/*
 * Runs when the user confirms a folder delete. It shows a progress dialog, drops the folder row
 * from the adapter at once and updates the view states. It then hands a copy of the file list to
 * DeleteFilesTask on the background executor.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.video.folder;

import android.view.View;

import com.brivanix.kuaiya.filez.R;

import app.base.executor.BackgroundExecutor;

import java.io.File;
import java.util.ArrayList;

class DeleteConfirmListener implements View.OnClickListener {
    final SendVideoFolderFragment fragment;
    final ArrayList list;
    final File file;

    DeleteConfirmListener(SendVideoFolderFragment fragment, ArrayList list, File file) {
        this.fragment = fragment;
        this.list = list;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        fragment.showProgressDialog(R.string.cy, true);
        // The task gets its own copy, not the list it was given.
        ArrayList arrayList = new ArrayList(list);
        fragment.dataAdapter.removeItem(file);
        fragment.updateViewStates(false, fragment.dataAdapter.isEmpty());
        BackgroundExecutor.getInstance().execute(new DeleteFilesTask(DeleteConfirmListener.this, arrayList));
    }
}
