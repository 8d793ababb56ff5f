/*
 * Adds timed refreshes to the ad-unit waterfall, driven by a handler on the main looper.
 * scheduleRefresh keeps one pending message 0, whose handling calls doRefresh to request again
 * from the first id; while a video plays or the ad is opened, the timer is rearmed instead.
 * VideoStateListener keeps videoPlaying current, and impressions, clicks and refresh requests go
 * to EventTracker with the current activity's simple class name.
 */
package app.ad.refresh;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import app.ads.base.BaseAdController;
import app.log2.Logger;
import app.message.handler.FragmentWeakHandler;
import common.framework.app.core.business.stats.EventTracker;

import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TimerAdLoader extends FlowAdLoader {

    private RefreshHandler handler;
    /**
     * Starts at 15000 ms; each loaded ad and a fully failed first load set it to 20000 ms.
     */
    private int refreshDelay = 15000;
    boolean videoPlaying;
    private boolean pendingRefresh;

    public TimerAdLoader(Context context, String[] adUnitIds, int adType, int adCount) {
        super(context, adUnitIds, adType, adCount);
        handler = new RefreshHandler(this, context.getMainLooper());
    }

    private void scheduleRefresh() {
        Logger.logDebug("admob", "start a new timer load, after " + refreshDelay + "ms");
        // Removing first keeps at most one refresh pending, so repeated calls push the refresh
        // back rather than stacking.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, refreshDelay);
    }

    // reloads from the first ad unit id unless a video is playing or the ad is opened
    private void doRefresh() {
        if (videoPlaying || opened) {
            if (videoPlaying) {
                Logger.logDebug("admob", "doTimerRefresh, but video is playing");
            }
            if (opened) {
                Logger.logDebug("admob", "doTimerRefresh, but ad is opened");
            }
            scheduleRefresh();
        } else {
            // The request goes straight to the first SDK loader instead of through loadAdInner, so
            // the loading flag and the isLoading guard are bypassed; a failure then walks the
            // fallback ids via onLoadFailed.
            flowIndex = 0;
            if (BaseAdController.canLoad()) {
                adLoaders[flowIndex].loadAd(getAdRequest());
                Logger.logDebug("admob", "doTimerRefresh");
                Logger.logDebug("admob", "flow index is " + flowIndex);

                if (listener != null) {
                    listener.dispatch();
                }
                try {
                    BaseActivity activity = ActivityTracker.getBaseActivity();
                    if (activity != null) {
                        EventTracker.track("admob_load_send_ad", activity.getClass().getSimpleName());
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            } else {
                Logger.logDebug("admob", "doTimerRefresh, but network error");
                // Without connectivity the timer is rearmed and listeners get code -1.
                scheduleRefresh();
                if (listener != null) {
                    listener.onAdFailedToLoad(-1);
                }
            }
        }
    }

    private VideoController.VideoLifecycleCallbacks createVideoListener() {
        return new VideoStateListener(this);
    }

    @Override
    protected void onAdReady(UnifiedNativeAd nativeAd) {
        // hasVideo is passed as false here, so each loaded ad sets the refresh delay to 20000 ms.
        configureRefresh(false, nativeAd != null ? nativeAd.getVideoController() : null);
    }

    @Override
    protected void loadAd() {
        // Cancels a pending timed refresh before a direct load.
        handler.removeMessages(0);
        super.loadAd();
    }

    @Override
    protected void onAdClicked() {
        try {
            BaseActivity activity = ActivityTracker.getBaseActivity();
            if (activity != null) {
                EventTracker.track("admob_click_send_ad", activity.getClass().getSimpleName());
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // A refresh is scheduled and marked pending whether or not the ad has video;
        // pendingRefresh lets a later fully failed load reschedule.
        if (hasVideo(nativeAd) && loadWhenConnected()) {
            scheduleRefresh();
            pendingRefresh = true;
        } else {
            scheduleRefresh();
            pendingRefresh = true;
        }
    }

    @Override
    protected void onAdImpression() {
        try {
            BaseActivity activity = ActivityTracker.getBaseActivity();
            if (activity != null) {
                EventTracker.track("admob_show_send_ad", activity.getClass().getSimpleName());
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (handler != null) {
            handler.removeMessages(0);
            // removeCallbacksAndMessages(null) drops every queued message and callback on this
            // handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onLoadFailed(int errorCode) {
        // super runs first so flowDone shows whether the last ad unit id has failed. With no ad
        // ever loaded the retry waits 20000 ms; after an earlier success, the timer is rearmed
        // only if a refresh was pending.
        super.onLoadFailed(errorCode);
        if (flowDone) {
            if (!isLoaded()) {
                refreshDelay = 20000;
                scheduleRefresh();
            } else if (pendingRefresh) {
                scheduleRefresh();
            }
        }
    }

    private void configureRefresh(boolean hasVideo, VideoController videoController) {

        // A fresh ad clears the pending-refresh and playing flags; video callbacks are registered
        // only when the controller reports video content.
        pendingRefresh = false;
        videoPlaying = false;
        refreshDelay = hasVideo ? 15000 : 20000;
        if (videoController != null && videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(createVideoListener());
        }
    }

    private static class RefreshHandler extends FragmentWeakHandler<TimerAdLoader> {

        public RefreshHandler(TimerAdLoader target, Looper looper) {
            super(target, looper);
        }

        @Override
        public void handleMessage(Message msg) {
            TimerAdLoader loader = getTarget();
            if (loader == null) {
                return;
            }
            // Only message code 0, the refresh timer, is acted on; a null target is skipped.
            if (msg.what == 0) {
                loader.doRefresh();
            }
        }
    }

}
