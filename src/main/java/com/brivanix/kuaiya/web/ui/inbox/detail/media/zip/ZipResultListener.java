/*
 * Handles a zip result. On code 0 it can leave edit mode, then points pendingPath and the adapter
 * tag at the new archive's path and refreshes the list.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.media.zip;

import app.archive.callback.ExtractProgressListener;

class ZipResultListener implements ExtractProgressListener {
    final InboxUnzipFragment fragment;
    final boolean cancelEditOnSuccess;

    public ZipResultListener(InboxUnzipFragment inboxUnzipFragment, boolean cancelEdit) {
        fragment = inboxUnzipFragment;
        cancelEditOnSuccess = cancelEdit;
    }

    @Override
    public void onResult(int resultCode, String tagPath) {
        if (resultCode == 0) {
            // The multi-select zip passes false, so edit mode is cancelled; the single-item zip
            // passes true and leaves it as it is.
            if (!cancelEditOnSuccess) {
                fragment.editView.doCancelEdit();
            }
            fragment.pendingPath = tagPath;
            fragment.setAdapterTagPath(tagPath);
            fragment.viewModel2.refresh();
        }
    }
}
