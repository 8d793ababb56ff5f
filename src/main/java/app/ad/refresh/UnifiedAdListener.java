package app.ad.refresh;

import com.google.android.gms.ads.formats.g_2;

import app.log2.Logger;

/**
 * Hands an ad to its FlowAdLoader in the same order as ContentListener: stored state, onAdReady,
 * content listeners, load listeners.
 */
class UnifiedAdListener implements g_2.a_2 {

    final FlowAdLoader loader;

    UnifiedAdListener(FlowAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void a(g_2 nativeAd) {
        Logger.logDebug("admob", "onUnifiedNativeAdLoaded:");
        // A null ad is logged above but otherwise dropped.
        if (nativeAd == null) {
            return;
        }
        loader.setLoadedAd(nativeAd);
        loader.onAdReady(nativeAd);
        if (loader.contentListeners != null && !loader.contentListeners.isEmpty()) {
            for (g_2.a_2 adContentListener : loader.contentListeners) {
                adContentListener.a(nativeAd);
            }
        }
        loader.notifyListeners(nativeAd);
    }
}
