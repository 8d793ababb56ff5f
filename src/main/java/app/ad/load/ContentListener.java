/*
 * Receives each native ad from the SDK loader and fans it out: the owning BaseAdLoader updates its
 * state first, then its subclass handles the ad, then content listeners and AdLoadListeners see
 * it, in that order.
 */
package app.ad.load;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.log2.Logger;

class ContentListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    final BaseAdLoader loader;

    ContentListener(BaseAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Null deliveries are ignored.
        if (nativeAd == null) {
            return;
        }
        Logger.logInfo("admob", "on Content AdLoaded");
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
