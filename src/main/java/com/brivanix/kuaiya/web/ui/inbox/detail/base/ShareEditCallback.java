/*
 * Share callback for multi-select sharing: it cancels edit mode on success and on failure, and on
 * success also runs the fragment's onShareFinished and onFileShared hooks in that order.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.base;

import common.lib.base.app.logic.share.ShareFileManager;

class ShareEditCallback implements ShareFileManager.TaskListener {
    final InboxBaseFragment fragment;

    ShareEditCallback(InboxBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String path) {
        fragment.editView.doCancelEdit();
        fragment.onShareFinished(path);
        fragment.onFileShared();
    }

    @Override
    public void onFailure(String message) {
        fragment.editView.doCancelEdit();
    }
}
