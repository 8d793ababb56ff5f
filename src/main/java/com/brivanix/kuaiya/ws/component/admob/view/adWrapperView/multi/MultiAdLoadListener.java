/*
 * A one-shot listener for a multi-ad loader. On its first onAdLoaded it unregisters itself and
 * fills the wrapper with the loader's next ad rather than the ad passed in; onAdsReady does
 * nothing.
 */
package com.brivanix.kuaiya.ws.component.admob.view.adWrapperView.multi;

import app.ad.load.MultiAdLoader;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

class MultiAdLoadListener implements MultiAdLoader.Listener{
    final BaseMultiMixAdWrapperView wrapper;
    final MultiAdLoader loader;

    MultiAdLoadListener(BaseMultiMixAdWrapperView wrapper, MultiAdLoader loader) {
        this.wrapper = wrapper;
        this.loader = loader;
    }

    @Override
    public void onAdsReady() {

    }

    @Override
    public void onAdLoaded( UnifiedNativeAd ad) {
        // Removing itself first means later loads cannot repopulate this wrapper through this
        // listener.
        loader.removeListener(this);
        wrapper.populateAdView(loader.getNextAd());
    }


}
