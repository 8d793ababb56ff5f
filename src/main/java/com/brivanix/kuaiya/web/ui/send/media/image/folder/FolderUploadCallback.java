/*
 * Receives the result of the multi-folder share started by onMenuAction3: success calls the
 * fragment's shareMedia, and failure is ignored without any feedback.
 */
package com.brivanix.kuaiya.web.ui.send.media.image.folder;

import common.lib.base.app.logic.share.ShareFileManager;

class FolderUploadCallback implements ShareFileManager.TaskListener {
    final SendImageFolderFragment fragment;

    FolderUploadCallback(SendImageFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String path) {
        this.fragment.shareMedia();
    }

    @Override
    public void onFailure(String msg) {
    }
}
