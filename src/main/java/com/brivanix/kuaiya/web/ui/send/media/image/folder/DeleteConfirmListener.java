/*
 * Handles the confirm button of the delete dialog. It shows a progress dialog, takes the chosen
 * folders out of the adapter at once, and then either switches the screen to its empty state or
 * refreshes the list, action view and scroll state. It then passes a copy of the list to
 * DeleteFilesTask on the background executor, so the disk work happens after the UI has already
 * changed.
 */
package com.brivanix.kuaiya.web.ui.send.media.image.folder;

import android.view.View;

import com.brivanix.kuaiya.filez.R;

import app.base.executor.BackgroundExecutor;

import java.util.ArrayList;

class DeleteConfirmListener implements View.OnClickListener {
    final SendImageFolderFragment fragment;
    final ArrayList files;
    final boolean isDelete;

    DeleteConfirmListener(SendImageFolderFragment fragment, ArrayList files, boolean isDelete) {
        this.fragment = fragment;
        this.files = files;
        this.isDelete = isDelete;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showProgressDialog(R.string.cy, true);
        // The snapshot is taken before the adapter is changed, so the background task works on a
        // list that later edits to the passed-in list cannot alter.
        ArrayList list = new ArrayList(this.files);
        if (this.isDelete) {
            // In the single-delete path the list holds one folder, because deleteSingle builds a
            // list of one, so only index 0 is removed.
            this.fragment.dataAdapter.removeItem(list.get(0));
        } else {
            this.fragment.dataAdapter.removeSelected();
        }
        // Once the last item is gone, the screen switches to its empty state; otherwise the list,
        // action view and scroll state are refreshed.
        if (this.fragment.dataAdapter.isEmpty()) {
            this.fragment.updateViewStates(false, true);
        } else {
            this.fragment.onItemsUpdated();
            this.fragment.updateActionView();
            this.fragment.updateScrollState();
        }
        BackgroundExecutor.getInstance().execute(new DeleteFilesTask(this, list));
    }
}
