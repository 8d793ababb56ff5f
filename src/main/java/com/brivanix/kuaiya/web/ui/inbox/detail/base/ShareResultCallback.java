/*
 * Share callback for single-file sharing: on success it runs the fragment's onShareFinished and
 * onFileShared hooks in that order; failures are ignored.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.base;

import common.lib.base.app.logic.share.ShareFileManager;

class ShareResultCallback implements ShareFileManager.TaskListener {
    final InboxBaseFragment fragment;

    ShareResultCallback(InboxBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String path) {
        fragment.onShareFinished(path);
        fragment.onFileShared();
    }

    @Override
    public void onFailure(String message) {
    }
}
