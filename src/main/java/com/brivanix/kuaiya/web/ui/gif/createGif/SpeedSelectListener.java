/*
 * Bridges the speed dialog to CreateGifFragment: the selected speed is passed unchanged to
 * generateGif, which builds the GIF from the current selection.
 */
package com.brivanix.kuaiya.web.ui.gif.createGif;

import com.brivanix.kuaiya.ws.component.gif_generator.speed.GifSpeedDialog;

class SpeedSelectListener implements GifSpeedDialog.OnSpeedSelectedListener {
    final CreateGifFragment fragment;

    SpeedSelectListener(CreateGifFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpeedSelected(int speed) {
        fragment.generateGif(speed);
    }
}
