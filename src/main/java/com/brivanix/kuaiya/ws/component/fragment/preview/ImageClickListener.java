/*
 * Sends a tap on a GIF preview page to the adapter, along with the GIF view, for tap forwarding
 * and double-tap zoom.
 */
package com.brivanix.kuaiya.ws.component.fragment.preview;

import android.view.View;

import pl.droidsonroids.gif.GifImageView;

class ImageClickListener implements View.OnClickListener {
    final PreviewAdapter adapter;
    final GifImageView view;

    ImageClickListener(PreviewAdapter adapter, GifImageView view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        adapter.handleImageClick(v, view);
    }
}
