// Stand-in for the LoadingView of the shape-loading library (com.mingle.widget; not served by
// Maven Central): an indeterminate spinner that runs between startLoading and stopLoading.
package com.mingle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class LoadingView extends FrameLayout {
    private final ProgressBar progressBar;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void startLoading() {
        progressBar.setVisibility(VISIBLE);
    }

    public void stopLoading() {
        progressBar.setVisibility(GONE);
    }
}
