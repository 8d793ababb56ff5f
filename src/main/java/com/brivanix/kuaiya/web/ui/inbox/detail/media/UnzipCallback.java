/*
 * Receives the extract result from InboxMediaFragment.unzipFile. Only a result of 0 goes on to
 * gotoUnzipFolder with the destination path.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.media;

import app.archive.callback.ExtractProgressListener;

class UnzipCallback implements ExtractProgressListener {

    final InboxMediaFragment fragment;

    UnzipCallback(InboxMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int result, String destPath) {
        if (result == 0) {
            fragment.gotoUnzipFolder(destPath);
        }
    }
}
