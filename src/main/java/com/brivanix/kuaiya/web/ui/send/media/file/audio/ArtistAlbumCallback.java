/*
 * Receives the result of a share upload started by BaseArtistAlbumFragment.upload. After a
 * successful multi-select upload it calls the fragment's shareMedia. A single-item upload or a
 * failure triggers nothing.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.audio;

import common.lib.base.app.logic.share.ShareFileManager;

class ArtistAlbumCallback implements ShareFileManager.TaskListener {
    final BaseArtistAlbumFragment fragment;
    final boolean singleAction;

    ArtistAlbumCallback(BaseArtistAlbumFragment fragment, boolean singleAction) {
        this.fragment = fragment;
        this.singleAction = singleAction;
    }

    @Override
    public void onSuccess(String path) {
        if (!singleAction) {
            fragment.shareMedia();
        }
    }

    @Override
    public void onFailure(String msg) {

    }
}
