/*
 * Loads a GIF for one preview page through the base GIF task. Once a drawable arrives, it hands it
 * to the adapter so a small GIF is scaled up to fit.
 */
package com.brivanix.kuaiya.ws.component.fragment.preview;

import android.app.Activity;
import android.view.View;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

class GifLoadTask extends app.gif.GifLoadTask {
    final PreviewAdapter adapter;
    final GifImageView imageView;

    GifLoadTask(PreviewAdapter adapter, Activity activity, GifImageView view, View progressView, GifImageView imageView) {
        super(activity, view, progressView);
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    protected void onResult(GifDrawable d) {
        super.onResult(d);
        // A null drawable means nothing loaded, so the scale is left as it was.
        if (d != null)
            adapter.setInitialScale(imageView, d);
    }
}
