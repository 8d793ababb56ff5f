package app.ad.load;

import com.google.android.gms.ads.formats.g_2;

import app.log2.Logger;

/**
 * Hands each loaded ad to its BaseAdLoader in a fixed order: stored state, then onAdReady, then
 * content listeners, then load listeners.
 */
class ContentListener implements g_2.a_2 {

    final BaseAdLoader loader;

    ContentListener(BaseAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void a(g_2 nativeAd) {
        // A null ad is dropped without touching loader state or any listener.
        if (nativeAd == null) {
            return;
        }
        Logger.logInfo("admob", "on Content AdLoaded");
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
