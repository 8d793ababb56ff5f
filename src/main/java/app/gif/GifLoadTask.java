/*
 * Decodes a GIF file off the main thread and shows it in a GifImageView. A progress view is made
 * visible before loading and hidden once a drawable arrives. The image view and the progress view
 * are held through weak references, so each is checked for null before it is touched.
 */
package app.gif;

import android.app.Activity;
import android.view.View;

import app.base.task.AsyncLoadTask;

import java.io.File;
import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GifLoadTask extends AsyncLoadTask<Activity, File, Integer, GifDrawable> {
    public GifLoadTask(Activity activity, GifImageView imageView, View progressLayout) {
        super(activity);
        imageViewRef = new WeakReference<>(imageView);
        containerRef = new WeakReference<>(progressLayout);
    }

    private WeakReference<GifImageView> imageViewRef;
    private WeakReference<View> containerRef;

    @Override
    protected GifDrawable doInBackground(File... files) {
        // When getTarget returns null nothing is decoded, and onResult then receives null.
        Activity activity = (Activity) getTarget();
        if (activity == null) {
            return null;
        }

        GifDrawable gifDrawable = null;

        try {
            // Only the first file is used. An empty array throws here and, like an Error during
            // decoding, is caught, so the task yields null instead of failing.
            File file = files[0];
            if (file != null && file.exists()) {
                gifDrawable = new GifDrawable(file);
            }
        } catch (Exception | Error ex) {
            ex.printStackTrace();
        }
        return gifDrawable;
    }

    @Override
    protected void onPreExecute() {
        View cont = (View) containerRef.get();
        if (cont != null) {
            cont.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResult(GifDrawable gifDrawable) {
        GifImageView imageView = (GifImageView) imageViewRef.get();
        // A null drawable returns before the progress view is hidden, so the progress view stays
        // visible.
        if (imageView == null || gifDrawable == null) {
            return;
        }
        View cont = (View) containerRef.get();
        if (cont != null) {
            cont.setVisibility(View.GONE);
        }
        imageView.setImageDrawable(gifDrawable);

    }
}
