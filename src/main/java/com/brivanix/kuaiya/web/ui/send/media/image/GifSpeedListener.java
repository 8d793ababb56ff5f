/*
 * Hands the speed level chosen in the GIF speed dialog to the fragment, which generates a GIF from
 * the current selection at that speed.
 */
package com.brivanix.kuaiya.web.ui.send.media.image;

import com.brivanix.kuaiya.ws.component.gif_generator.speed.GifSpeedDialog;

class GifSpeedListener implements GifSpeedDialog.OnSpeedSelectedListener {
    final SendImageGridFragment fragment;

    GifSpeedListener(SendImageGridFragment sendImageGridFragment) {
        this.fragment = sendImageGridFragment;
    }

    @Override
    public void onSpeedSelected(int i) {
        fragment.generateGif(i);
    }
}
