// Stand-in for the Google Mobile Ads SDK, which no registry serves: a native ad loader whose loads end in no-fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
    private final NativeAdOptions nativeAdOptions;
    private final AdListener adListener;
    private volatile boolean loading;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        unifiedListener = builder.unifiedListener;
        nativeAdOptions = builder.nativeAdOptions;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        requestNoFill();
    }

    /**
     * One request for several ads ends in one failure callback.
     */
    public void loadAds(AdRequest request, int maxNumberOfAds) {
        requestNoFill();
    }

    public boolean isLoading() {
        return loading;
    }

    // No ad is served: the ad listener hears onAdFailedToLoad(ERROR_CODE_NO_FILL) on the main
    // thread, and isLoading() is true until then.
    private void requestNoFill() {
        loading = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
        private NativeAdOptions nativeAdOptions;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            unifiedListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            nativeAdOptions = options;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
