/*
 * Receives the result of an extraction started by SendUnZipFragment.startUnzip. Only code 0 is
 * acted on: the result path is tagged in the adapter and the list is refreshed. A batch, where
 * single is false, also clears the adapter's selection. Any other code changes nothing.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.zip.unzip;

import app.archive.callback.ExtractProgressListener;

class UnzipResultListener implements ExtractProgressListener {
    final SendUnZipFragment fragment;
    final boolean single;

    UnzipResultListener(SendUnZipFragment fragment, boolean single) {
        this.fragment = fragment;
        this.single = single;
    }

    @Override
    public void onResult(int code, String resultId) {
        if (code == 0) {
            if (!this.single) {
                this.fragment.dataAdapter.clearSelected();
            }
            this.fragment.pendingFilePath = resultId;
            this.fragment.setAdapterTagFile(resultId);
            this.fragment.viewModel.refresh();
        }
    }
}
