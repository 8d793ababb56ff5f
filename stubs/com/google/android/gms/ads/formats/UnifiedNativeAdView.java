// Stand-in for the Google Mobile Ads SDK, which no registry serves: the view of a unified native ad, a plain FrameLayout.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class UnifiedNativeAdView extends NativeAdView {

    private View iconView;
    private View storeView;
    private View priceView;
    private View starRatingView;
    private View advertiserView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    public void setAdvertiserView(View advertiserView) {
        this.advertiserView = advertiserView;
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * Lets go of the asset views; no ad is shown in them.
     */
    public void destroy() {
        setMediaView(null);
        setImageView(null);
        setHeadlineView(null);
        setCallToActionView(null);
        iconView = null;
        storeView = null;
        priceView = null;
        starRatingView = null;
        advertiserView = null;
        nativeAd = null;
    }
}
