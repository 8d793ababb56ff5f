/*
 * Wraps one Google Mobile Ads native AdLoader for a single ad unit id and tracks its load state.
 * The SDK loader is built once in the constructor, buildAdRequest sends requests, ContentListener
 * reports each arrived ad through setLoadedAd and onAdReady, and failures arrive through
 * onLoadFailed. The loaded flag stops load from running twice, while the local loading flag
 * together with the SDK's own isLoading stops overlapping requests.
 */
package app.ad.load;

import android.content.Context;

import app.ads.base.BaseAdController;
import app.layout.LayoutUtils;
import app.log2.Logger;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BaseAdLoader extends BaseAdController {

    private String adUnitId;
    private int adType;
    private int adCount;
    private int adChoices;
    protected Context context;
    protected com.google.android.gms.ads.AdLoader adLoader;
    protected UnifiedNativeAd nativeAd;
    ConcurrentLinkedQueue<UnifiedNativeAd.OnUnifiedNativeAdLoadedListener> contentListeners;
    private ConcurrentLinkedQueue<AdLoadListener> listeners;
    private boolean loaded;
    private boolean loading;
    /**
     * Holds the latest ad without video content; a video ad leaves the previous value in place.
     */
    private UnifiedNativeAd pendingAd;
    private Visibility viewListener;

    /**
     * Only the application context is kept. An adCount of 0 or 7 is stored as 1, while 3 stays 3.
     * The loader is built last because buildLoader reads adUnitId and adChoices.
     */
    protected BaseAdLoader(Context context, String adUnitId, int adType, int adCount, int adChoices) {
        this.context = context.getApplicationContext();
        this.adUnitId = adUnitId;
        this.adType = adType;
        // ads per request must be within 1..5, otherwise a single ad is requested
        this.adCount = adCount <= 0 || adCount > 5 ? 1 : adCount;
        this.adChoices = adChoices;
        contentListeners = new ConcurrentLinkedQueue<>();
        listeners = new ConcurrentLinkedQueue<>();
        buildLoader();
    }

    protected abstract void onAdReady(UnifiedNativeAd nativeAd);

    /**
     * loading stays true only while the SDK is still fetching more ads of a multi-ad request.
     */
    void setLoadedAd(UnifiedNativeAd nativeAd) {
        loaded = true;
        loading = isLoaded2();
        this.nativeAd = nativeAd;
        if (!hasVideo(nativeAd)) {
            pendingAd = nativeAd;
        }
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    final void notifyListeners(UnifiedNativeAd nativeAd) {
        if (listeners != null && !listeners.isEmpty()) {
            for (AdLoadListener listener : listeners) {
                listener.onAdLoaded(nativeAd);
            }
        }
    }

    private void buildLoader() {
        try {
            VideoOptions.Builder videoBuilder = new VideoOptions.Builder();
            videoBuilder.setStartMuted(true);
            VideoOptions videoOptions = videoBuilder.build();

            com.google.android.gms.ads.formats.NativeAdOptions.Builder optionsBuilder = new com.google.android.gms.ads.formats.NativeAdOptions.Builder();
            optionsBuilder.setVideoOptions(videoOptions);
            // Zero keeps the SDK's default AdChoices placement.
            if (adChoices != 0) {
                optionsBuilder.setAdChoicesPlacement(adChoices);
            }

            if (LayoutUtils.Companion.isTablet()) {
                optionsBuilder.setImageOrientation(0);
            } else {
                optionsBuilder.setImageOrientation(1);
            }
            com.google.android.gms.ads.formats.NativeAdOptions nativeAdOptions = optionsBuilder.build();
            com.google.android.gms.ads.AdLoader.Builder loaderBuilder = new com.google.android.gms.ads.AdLoader.Builder(context, adUnitId);
            loaderBuilder.forUnifiedNativeAd(new ContentListener(this));
            loaderBuilder.withNativeAdOptions(nativeAdOptions);
            loaderBuilder.withAdListener(createAdListener());
            adLoader = loaderBuilder.build();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    protected abstract void needsNonPersonalized();

    /**
     * True while the SDK loader has a request in flight; false when no loader was built.
     */
    private boolean isLoaded2() {
        return adLoader != null && adLoader.isLoading();
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public boolean isLoading() {
        return isLoaded2() || loading;
    }

    @Override
    public void load() {
        // Returns early when disabled, after an ad has loaded, or when the SDK loader could not be
        // built; exceptions are printed, not thrown.
        try {
            if (!isEnabled()) {
                return;
            }
            if (loaded) {
                Logger.logDebug("admob", "loadAd, but hasLoaded");
                return;
            }
            if (adLoader == null) {
                Logger.logDebug("admob", "loadAd, but adLoader is null");
                return;
            }
            buildAdRequest();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadAd() {
        // Unlike load, this hook skips the enabled and already-loaded checks and goes straight to
        // a request.
        buildAdRequest();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Dropping the SDK loader makes any later load return early.
        context = null;
        adLoader = null;
        if (contentListeners != null) {
            contentListeners.clear();
        }
        if (listeners != null) {
            listeners.clear();
        }
        viewListener = null;
    }

    protected void buildAdRequest() {
        // Overlapping requests are dropped while either loading signal is set.
        if (isLoading()) {
            Logger.logDebug("admob", "loadAdInner, but is loading");
            return;
        }

        if (canLoad()) {
            Logger.logDebug("admob", "loadAdInner, do load");

            loading = true;
            if (listener != null) {
                listener.dispatch();
            }
            // The hook runs before the request is sent; MultiAdLoader uses it to flag its cache
            // for replacement when the next ad arrives.
            needsNonPersonalized();
            // One ad uses loadAd; 2 to 5 use loadAds with that count.
            if (adCount == 1) {
                adLoader.loadAd(getAdRequest());
            } else {
                adLoader.loadAds(getAdRequest(), adCount);
            }
        } else {
            Logger.logDebug("admob", "loadAdInner, but network not connected");
            if (listener != null) {
                listener.onAdFailedToLoad(-1);
            }
        }

    }

    @Override
    protected void onLoadFailed(int errorCode) {
        // Keeps loading true if the SDK is still busy with other ads of the same batch.
        loading = isLoaded2();
    }

    /**
     * False for a null ad or one whose video controller is missing.
     */
    public static boolean hasVideo(UnifiedNativeAd ad) {
        boolean hasVideo = false;
        if (ad != null) {
            VideoController videoController = ad.getVideoController();
            if (videoController != null) {
                hasVideo = videoController.hasVideoContent();
            }
        }
        return hasVideo;
    }
}
