/*
 * Relays each native ad from the SDK to the owning FlowAdLoader: its state is updated first, then
 * its onAdReady hook runs, then content listeners and AdLoadListeners receive the ad.
 */
package app.ad.refresh;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.log2.Logger;

class UnifiedAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    final FlowAdLoader loader;

    UnifiedAdListener(FlowAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        Logger.logDebug("admob", "onUnifiedNativeAdLoaded:");
        // The callback is logged before null ads are discarded.
        if (nativeAd == null) {
            return;
        }
        loader.setLoadedAd(nativeAd);
        loader.onAdReady(nativeAd);
        if (loader.contentListeners != null && !loader.contentListeners.isEmpty()) {
            for (UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adContentListener : loader.contentListeners) {
                adContentListener.onUnifiedNativeAdLoaded(nativeAd);
            }
        }
        loader.notifyListeners(nativeAd);
    }
}
