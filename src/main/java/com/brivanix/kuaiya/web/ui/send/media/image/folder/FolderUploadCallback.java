package com.brivanix.kuaiya.web.ui.send.media.image.folder;

import lib.shared.core.common.component.share.ShareFileManager;

/**
 * Continues the share with shareMedia once files are uploaded. An upload error gets no handling
 * here.
 */
class FolderUploadCallback implements ShareFileManager.TaskListener {
    final SendImageFolderFragment fragment;

    FolderUploadCallback(SendImageFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUploadSuccess() {
        this.fragment.shareMedia();
    }

    @Override
    public void onUploadError(String msg) {
    }
}
