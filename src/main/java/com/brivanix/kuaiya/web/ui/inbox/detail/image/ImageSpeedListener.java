/*
 * Passes the speed picked in the GIF speed dialog to InboxImageFragment.generateGif, which builds
 * the GIF from the selection.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.image;

import com.brivanix.kuaiya.ws.component.gif_generator.speed.GifSpeedDialog;

class ImageSpeedListener implements GifSpeedDialog.OnSpeedSelectedListener {

    final InboxImageFragment fragment;

    ImageSpeedListener(InboxImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpeedSelected(int speed) {
        fragment.generateGif(speed);
    }
}
