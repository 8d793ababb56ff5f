/*
 * Listener registered by CameraRecordManager. Each time a GIF is created, it adds one to the
 * stored GIF count, which also raises the new-added tally.
 */
package com.brivanix.kuaiya.web.ui.useRecord.count;

import shared.lib.android.common.module.gif.event.GifCreateNotifier;

class CameraRecordCallback implements GifCreateNotifier.OnGifCreatedListener {

    final CameraRecordManager manager;

    CameraRecordCallback(CameraRecordManager manager) {
        this.manager = manager;
    }

    @Override
    public void onGifCreated() {
        manager.addGifCount(1);
    }

}
