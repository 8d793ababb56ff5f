/*
 * Bridges the share task back to the fragment: on success it shares the media, and failures are
 * not acted on.
 */
package com.brivanix.kuaiya.web.ui.send.media.app;

import common.lib.base.app.logic.share.ShareFileManager;

class TaskCallbackListener implements ShareFileManager.TaskListener {
    final SendAppFragment fragment;

    TaskCallbackListener(SendAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String path) {
        fragment.shareMedia();
    }

    @Override
    public void onFailure(String error) {

    }
}
