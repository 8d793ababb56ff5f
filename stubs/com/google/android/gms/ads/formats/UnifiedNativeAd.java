// Stand-in for the Google Mobile Ads SDK, which no registry serves: a loaded native ad (the stand-in loader never makes one).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

public abstract class UnifiedNativeAd {

    public abstract String getHeadline();

    public abstract String getCallToAction();

    public abstract VideoController getVideoController();

    public abstract void destroy();

    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
