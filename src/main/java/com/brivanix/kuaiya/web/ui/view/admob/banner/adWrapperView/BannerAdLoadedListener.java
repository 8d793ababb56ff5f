/*
 * Passes a loader's ad-loaded callback to its wrapper view. The wrapper then re-reads the loader's
 * pending ad rather than using the ad passed in.
 */
package com.brivanix.kuaiya.web.ui.view.admob.banner.adWrapperView;

import app.ad.load.AdLoadListener;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

class BannerAdLoadedListener implements AdLoadListener {
    final BaseBannerAdWrapperView wrapperView;

    BannerAdLoadedListener(BaseBannerAdWrapperView wrapperView) {
        this.wrapperView = wrapperView;
    }

    @Override
    public void onAdLoaded(UnifiedNativeAd nativeAd) {
        wrapperView.setSendBannerAd();
    }
}
