// Stand-in for the Google Mobile Ads SDK, which no registry serves: shared base of the native ad views, a plain FrameLayout that keeps its asset views.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class NativeAdView extends FrameLayout {

    private MediaView mediaView;
    private View imageView;
    private View headlineView;
    private View callToActionView;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setImageView(View imageView) {
        this.imageView = imageView;
    }

    public void setHeadlineView(View headlineView) {
        this.headlineView = headlineView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }
}
