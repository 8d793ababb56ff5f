/*
 * Renders each native ad the loader delivers into the wrapper. On first use it creates the unified
 * ad view and adds it inside mAdView; then it shows the view, resizes the container and binds the
 * ad.
 */
package com.brivanix.kuaiya.ws.component.admob.view.adWrapperView.single;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

class UnifiedAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final BaseMixAdWrapperView wrapper;

    UnifiedAdListener(BaseMixAdWrapperView wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd appInstallAd) {

        // Created once and reused, so later ads replace the content of the same view.
        if (wrapper.mUnifiedAdView == null) {
            wrapper.mUnifiedAdView = wrapper.createUnifiedAdView();
            ((FrameLayout) wrapper.mAdView).addView(wrapper.mUnifiedAdView);
        }

        wrapper.mUnifiedAdView.setVisibility(View.VISIBLE);
        // Replaces the fixed 287dp height set at construction, so the container fits the rendered
        // ad.
        wrapper.setAdViewWrapContent();

        wrapper.mUnifiedAdView.populateContentAdView(appInstallAd);
    }
}
