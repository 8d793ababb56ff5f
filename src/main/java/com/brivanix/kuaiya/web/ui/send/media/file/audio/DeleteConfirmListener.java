/*
 * Runs when the delete dialog's confirm button is pressed. It shows a progress dialog and updates
 * the list right away on the click. It then hands a copy of the file list to a DeleteFilesTask on
 * the BackgroundExecutor.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.audio;

import android.view.View;

import app.base.executor.BackgroundExecutor;

import com.brivanix.kuaiya.filez.R;

import java.util.ArrayList;

class DeleteConfirmListener implements View.OnClickListener {
    final BaseArtistAlbumFragment fragment;
    final ArrayList files;
    final boolean singleAction;

    DeleteConfirmListener(BaseArtistAlbumFragment fragment, ArrayList files, boolean singleAction) {
        this.fragment = fragment;
        this.files = files;
        this.singleAction = singleAction;
    }

    @Override
    public void onClick(View v) {
        fragment.showProgressDialog(R.string.cy, true);
        ArrayList delFiles = new ArrayList(files);
        if (!singleAction) {
            // refresh ui firstly
            fragment.dataAdapter.removeSelected();
        }
        // An empty adapter switches the view state. Otherwise the items, the action view and the
        // scroll state are refreshed.
        if (fragment.dataAdapter.isEmpty()) {
            fragment.updateViewStates(false, fragment.dataAdapter.isEmpty());
        } else {
            fragment.onItemsUpdated();
            fragment.updateActionView();
            fragment.updateScrollState();
        }
        BackgroundExecutor.getInstance().execute(new DeleteFilesTask(this, delFiles));
    }
}
