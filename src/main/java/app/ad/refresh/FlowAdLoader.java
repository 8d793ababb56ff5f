/*
 * Loads one native ad by walking a list of ad unit ids in order, falling back to the next id
 * whenever the current one fails. One SDK AdLoader is built per id up front; flowIndex selects the
 * one in use, and flowDone tells subclasses that the last id has failed too. Loaded ads arrive
 * through UnifiedAdListener, which calls setLoadedAd and onAdReady before passing the ad to
 * content listeners and AdLoadListeners. Subclasses hook in through onAdReady and onLoadStart,
 * which do nothing here.
 */
package app.ad.refresh;

import android.content.Context;

import app.ad.load.AdLoadListener;
import app.ad.load.Visibility;
import app.ads.base.BaseAdController;
import app.layout.LayoutUtils;
import app.log2.Logger;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class FlowAdLoader extends BaseAdController {

    private String[] adUnitIds;
    private int adType;
    private int adCount;
    protected Context context;
    protected com.google.android.gms.ads.AdLoader[] adLoaders;
    protected UnifiedNativeAd nativeAd;
    /**
     * Package-private so UnifiedAdListener can fan loaded ads out to them.
     */
    ConcurrentLinkedQueue<UnifiedNativeAd.OnUnifiedNativeAdLoadedListener> contentListeners;
    private ConcurrentLinkedQueue<AdLoadListener> listeners;
    protected int flowIndex;
    protected boolean flowDone;
    private boolean loaded;
    private boolean loading;
    /**
     * Latest ad without video content; video ads leave it unchanged.
     */
    private UnifiedNativeAd pendingAd;
    private Visibility viewListener;

    protected FlowAdLoader(Context context, String[] adUnitIds, int adType, int adCount) {
        // Only the application context is kept. adCount is not a request size here; buildAdLoader
        // passes it as the AdChoices placement.
        this.context = context.getApplicationContext();
        this.adUnitIds = adUnitIds;
        this.adType = adType;
        this.adCount = adCount;
        contentListeners = new ConcurrentLinkedQueue<>();
        listeners = new ConcurrentLinkedQueue<>();
        buildLoaders();
    }

    protected void onAdReady(UnifiedNativeAd nativeAd) {
    }

    protected void onLoadStart() {
    }

    /**
     * Final, so the flags that load and isLoading rely on are updated the same way before
     * onAdReady runs.
     */
    final void setLoadedAd(UnifiedNativeAd nativeAd) {
        loaded = true;
        loading = false;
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

    // one loader per ad unit id, tried in order until one succeeds
    private void buildLoaders() {
        // A slot stays null when building that id's loader throws, and an empty id array gives an
        // empty loader array.
        adLoaders = new com.google.android.gms.ads.AdLoader[adUnitIds.length];
        for (int i = 0; i < adUnitIds.length; i++) {
            adLoaders[i] = buildAdLoader(adUnitIds[i]);
        }
    }

    private boolean isCurrentLoaded() {
        // Checks only the SDK loader at the current flowIndex.
        return adLoaders != null && adLoaders[flowIndex] != null && adLoaders[flowIndex].isLoading();
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public boolean isLoading() {
        // Both the local flag and the current SDK loader must report loading, so clearing loading
        // alone lets a new request through.
        return isCurrentLoaded() && loading;
    }

    @Override
    public void load() {
        try {
            if (!isEnabled()) {
                return;
            }
            // Once any id has delivered an ad, load does nothing; a new cycle has to start some
            // other way, such as TimerAdLoader's refresh.
            if (loaded) {
                Logger.logDebug("admob", "loadAd, but hasLoaded");
                return;
            }
            // Every load restarts the waterfall at the first id, and only that first slot is
            // checked for null.
            flowIndex = 0;
            if (adLoaders[flowIndex] == null) {
                Logger.logDebug("admob", "loadAd, but adLoader is null");
                return;
            }
            loadAdInner();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadAd() {
        // Routes through load so the enabled and already-loaded checks apply.
        load();
    }

    @Override
    public void destroy() {
        super.destroy();
        context = null;
        adLoaders = null;
        if (contentListeners != null) {
            contentListeners.clear();
        }
        if (listeners != null) {
            listeners.clear();
        }
        viewListener = null;
    }

    public UnifiedNativeAd getPendingAd() {
        return pendingAd;
    }

    public UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }

    protected boolean loadWhenConnected() {
        // True only when a visibility listener is set and reports the view as visible.
        return viewListener != null && viewListener.isVisible();
    }

    protected void loadAdInner() {
        if (isLoading()) {
            Logger.logDebug("admob", "loadAdInner, but is loading");
            return;
        }

        if (FlowAdLoader.canLoad()) {
            Logger.logDebug("admob", "loadAdInner, do load");

            // The flag is set and onLoadStart runs before the request goes out; a null slot at
            // flowIndex sends nothing.
            loading = true;
            if (listener != null) {
                listener.dispatch();
            }
            onLoadStart();
            com.google.android.gms.ads.AdLoader adLoader = adLoaders[flowIndex];
            if (adLoader != null) {
                adLoader.loadAd(getAdRequest());
                Logger.logDebug("admob", "flow index is " + flowIndex);
            }
        } else {
            Logger.logDebug("admob", "loadAdInner, but network not connected");
            if (listener != null) {
                listener.onAdFailedToLoad(-1);
            }
        }

    }

    public void removeListener(AdLoadListener listener) {
        listeners.remove(listener);
    }

    public void removeContentListener(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        if (contentListeners != null) {
            contentListeners.remove(listener);
        }
    }

    public void addContentListener(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        if (contentListeners != null && !contentListeners.contains(listener)) {
            contentListeners.add(listener);
        }
    }

    public void setListener(AdLoadListener listener) {
        // Adding the same listener twice has no effect.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setViewListener(Visibility listener) {
        viewListener = listener;
    }

    private com.google.android.gms.ads.AdLoader buildAdLoader(String adUnitId) {
        com.google.android.gms.ads.AdLoader ret = null;
        try {
            VideoOptions.Builder videoBuilder = new VideoOptions.Builder();
            videoBuilder.setStartMuted(true);
            VideoOptions videoOptions = videoBuilder.build();

            com.google.android.gms.ads.formats.NativeAdOptions.Builder optionsBuilder = new com.google.android.gms.ads.formats.NativeAdOptions.Builder();
            optionsBuilder.setVideoOptions(videoOptions);
            // A zero adCount keeps the SDK default AdChoices placement.
            if (adCount != 0) {
                optionsBuilder.setAdChoicesPlacement(adCount);
            }
            if (LayoutUtils.Companion.isTablet()) {
                optionsBuilder.setImageOrientation(0);
            } else {
                optionsBuilder.setImageOrientation(1);
            }
            com.google.android.gms.ads.formats.NativeAdOptions nativeAdOptions = optionsBuilder.build();
            com.google.android.gms.ads.AdLoader.Builder loaderBuilder = new com.google.android.gms.ads.AdLoader.Builder(context, adUnitId);
            loaderBuilder.forUnifiedNativeAd(new UnifiedAdListener(this));
            loaderBuilder.withNativeAdOptions(nativeAdOptions);
            loaderBuilder.withAdListener(createAdListener());
            ret = loaderBuilder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static boolean hasVideo(UnifiedNativeAd ad) {
        // False for a null ad or a missing video controller.
        boolean hasVideo = false;
        if (ad != null) {
            VideoController videoController = ad.getVideoController();
            if (videoController != null) {
                hasVideo = videoController.hasVideoContent();
            }
        }
        return hasVideo;
    }

    // on failure fall through to the next ad unit id; flowDone marks the last one failed
    @Override
    protected void onLoadFailed(int errorCode) {
        // loading is cleared first so the isLoading check in loadAdInner lets the fallback request
        // through. With three ids, failures at index 0 and 1 move on to 1 and 2; a failure at 2
        // sets flowDone.
        loading = false;
        if (flowIndex < adLoaders.length - 1) {
            flowIndex += 1;
            loadAdInner();
            // flowDone is reset only after the next request has been issued.
            flowDone = false;
        } else {
            flowDone = true;
        }
    }

}
