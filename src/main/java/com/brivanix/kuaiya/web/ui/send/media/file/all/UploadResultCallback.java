/*
 * Receives the zip result from SendAllViewModel.zipInfo and refreshes the folder when it succeeds.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.all;

import app.archive.callback.ExtractProgressListener;

class UploadResultCallback implements ExtractProgressListener {
    final SendAllFragment fragment;
    final boolean zipMode;

    UploadResultCallback(SendAllFragment outer, boolean zipMode) {
        fragment = outer;
        this.zipMode = zipMode;
    }

    @Override
    public void onResult(int result, String extra) {
        // Only result 0 has any effect. When zipMode is false, the selection is cleared and the
        // views are updated first; in every success case the path in extra becomes the pending,
        // tagged file and the list reloads.
        if (result == 0) {
            if (!zipMode) {
                fragment.dataAdapter.clearSelected();
                fragment.onItemsUpdated();
                fragment.updateActionView();
            }
            fragment.pendingFilePath = extra;
            fragment.setAdapterTagFile(extra);
            final SendAllViewModel viewModel = fragment.getSendAllViewModel();
            viewModel.refresh();
        }
    }
}
