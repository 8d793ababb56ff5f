// Stand-in for the Google Mobile Ads SDK, which no registry serves: the view of an app-install native ad, a plain FrameLayout.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeAppInstallAdView extends NativeAdView {

    private View iconView;
    private View storeView;
    private View priceView;
    private View starRatingView;

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
    }

    public void setStoreView(View storeView) {
        this.storeView = storeView;
    }

    public void setPriceView(View priceView) {
        this.priceView = priceView;
    }

    public void setStarRatingView(View starRatingView) {
        this.starRatingView = starRatingView;
    }
}
