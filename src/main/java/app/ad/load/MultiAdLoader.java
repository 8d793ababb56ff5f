/*
 * Keeps a rotating list of native ads from one ad unit and hands them out one at a time through
 * getNextAd. Each new request flags the list, so the old ads are destroyed when the first ad of
 * the next batch arrives and can still be served until then. Impressions are recorded per
 * handed-out ad, and with loopLast set a new batch is requested once every cached ad has been
 * shown.
 */
package app.ad.load;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.log2.Logger;

public class MultiAdLoader extends BaseAdLoader {

    // cache ads
    private ArrayList<UnifiedNativeAd> ads;
    // current index
    private int index;
    private UnifiedNativeAd currentAd;
    // ads that have had an impression
    private ArrayList<UnifiedNativeAd> loadedAds;
    private boolean loopLast;
    // set before a new load, the cache is reset when the next ad arrives
    private boolean needsReset;
    private boolean videoOnly;
    private boolean videoFirst;

    private ConcurrentLinkedQueue<Listener> multiListeners;

    public MultiAdLoader(Context context, String adUnitId, int adType, int adCount, int adChoices) {
        super(context, adUnitId, adType, adCount, adChoices);
        ads = new ArrayList<>();
        loadedAds = new ArrayList<>();
        multiListeners = new ConcurrentLinkedQueue<>();
    }

    /**
     * index and currentAd are reset together with the list, so rotation restarts at the first ad
     * of the new batch.
     */
    private synchronized void addAd(UnifiedNativeAd ad) {
        if (ad != null) {
            if (needsReset) {
                needsReset = false;
                for (UnifiedNativeAd oldAd : ads) {
                    oldAd.destroy();
                }
                ads.clear();
                loadedAds.clear();
                currentAd = null;
                index = 0;
            }
            // Video ads go before the first non-video ad: with [V1, N1], a new video V2 is
            // inserted at index 1, giving [V1, V2, N1].
            if (videoFirst && hasVideo(ad)) {
                int i = firstNonVideoIndex();
                Logger.logDebug("admob", "Video First, index is " + i);
                ads.add(i, ad);
            } else {
                ads.add(ad);
            }
            if (multiListeners != null && !multiListeners.isEmpty()) {
                for (MultiAdLoader.Listener listener : multiListeners) {
                    listener.onAdLoaded(ad);
                }
            }
        }
        notifyFinished();
    }

    private boolean isShown(UnifiedNativeAd nativeAd) {
        return loadedAds != null && loadedAds.contains(nativeAd);
    }

    private void notifyFinished() {
        // not loading
        if (!isLoading()) {
            if (multiListeners != null && !multiListeners.isEmpty()) {
                for (MultiAdLoader.Listener listener : multiListeners) {
                    listener.onAdsReady();
                }
            }
            Logger.logDebug("admob", "multiLoad finish");
        }
    }

    /**
     * Returns 0 for an empty list and the list size when every ad has video.
     */
    private int firstNonVideoIndex() {
        int index = 0;
        if (ads != null && !ads.isEmpty()) {
            for (int i = 0; i < ads.size(); i++) {
                UnifiedNativeAd nativeAd = ads.get(i);
                if (!hasVideo(nativeAd)) {
                    return i;
                }
            }
            return ads.size();
        }
        return index;
    }

    private boolean allShown() {
        return loadedAds != null && ads != null && loadedAds.size() == ads.size();
    }

    public void addListener(Listener listener) {
        multiListeners.add(listener);
    }

    public void removeListener(Listener listener) {
        multiListeners.remove(listener);
    }

    public void setLoopLast(boolean loopLast) {
        this.loopLast = loopLast;
    }

    @Override
    protected void onAdImpression() {
        // Records the ad last returned by getNextAd; with loopLast, a count of recorded
        // impressions equal to the cache size starts a new batch.
        loadedAds.add(currentAd);
        if (loopLast && allShown()) {
            buildAdRequest();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (ads != null) {
            for (UnifiedNativeAd nativeAd : ads) {
                nativeAd.destroy();
            }
            ads.clear();
        }
        if (loadedAds != null) {
            loadedAds.clear();
        }
        currentAd = null;
        multiListeners.clear();
    }

    @Override
    protected void needsNonPersonalized() {
        // buildAdRequest calls this before every request, so it marks the current batch for
        // replacement.
        needsReset = true;
    }

    // returns the current ad until it got an impression, then moves on to the next one
    public UnifiedNativeAd getNextAd() {

        if (currentAd != null && !isShown(currentAd)) {
            Logger.logDebug("admob", "not impression, return last, index is " + (index - 1));
        } else {
            // index points at the next ad to hand out and wraps past the end: with three ads,
            // index 3 becomes 0, ads[0] is returned and index moves to 1. An empty list makes
            // ads.get(0) throw, so hasAds must be true first.
            if (index > ads.size() - 1) {
                index = 0;
            }
            Logger.logDebug("admob", "get next NativeAd, index is " + index);
            currentAd = ads.get(index++);

            // A new batch is requested only when the ad just returned is the last in the list and
            // every ad has been recorded as shown.
            if (allShown() && ((index - 1) == ads.size() - 1) && loopLast) {
                Logger.logDebug("admob", "all Ad Impression and loop the last ad, start a new load");
                buildAdRequest();
            }
        }
        return currentAd;
    }

    public boolean hasAds() {
        return ads != null && !ads.isEmpty();
    }

    public void setVideoOnly(boolean videoOnly) {
        this.videoOnly = videoOnly;
    }

    public void setVideoFirst(boolean videoFirst) {
        this.videoFirst = videoFirst;
    }

    @Override
    protected void onLoadFailed(int errorCode) {
        super.onLoadFailed(errorCode);
        // Reports the batch as finished even when a request fails.
        notifyFinished();
    }

    @Override
    protected void onAdReady(UnifiedNativeAd nativeAd) {
        addAd(nativeAd);
    }

    public interface Listener {

        void onAdsReady();

        void onAdLoaded(UnifiedNativeAd nativeAd);
    }

}
