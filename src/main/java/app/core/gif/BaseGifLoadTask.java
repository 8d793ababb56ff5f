package app.core.gif;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import java.io.File;
import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Decodes a GIF file off the main thread and shows it in a GifImageView, with a progress view
 * while it decodes. Views and activity are held weakly; nothing is shown once the activity is
 * finishing.
 */
public class BaseGifLoadTask extends AsyncTask<File, Void, GifDrawable> {
    private final WeakReference<Activity> activityRef;
    private final WeakReference<GifImageView> viewRef;
    private final WeakReference<View> progressRef;

    public BaseGifLoadTask(Activity activity, GifImageView view, View progressView) {
        activityRef = new WeakReference<>(activity);
        viewRef = new WeakReference<>(view);
        progressRef = new WeakReference<>(progressView);
    }

    @Override
    protected void onPreExecute() {
        View progressView = progressRef.get();
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected GifDrawable doInBackground(File... files) {
        try {
            return new GifDrawable(files[0]);
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(GifDrawable drawable) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            if (drawable != null) {
                drawable.recycle();
            }
            return;
        }
        showResult(drawable);
    }

    // null when the file could not be decoded
    protected void showResult(GifDrawable d) {
        View progressView = progressRef.get();
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        GifImageView view = viewRef.get();
        if (view != null && d != null) {
            view.setImageDrawable(d);
        }
    }
}
