/*
 * Tracks whether a native ad's video is playing by writing TimerAdLoader's videoPlaying flag,
 * which doRefresh checks to postpone a timed refresh.
 */
package app.ad.refresh;

import com.google.android.gms.ads.VideoController;

import app.log2.Logger;

class VideoStateListener extends VideoController.VideoLifecycleCallbacks {

    final TimerAdLoader loader;

    VideoStateListener(TimerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onVideoEnd() {
        Logger.logDebug("admob", "onVideoEnd");
        // Ending or pausing the video lets the next timer tick refresh again.
        loader.videoPlaying = false;
    }

    @Override
    public void onVideoPause() {
        Logger.logDebug("admob", "onVideoPause");
        loader.videoPlaying = false;
    }

    @Override
    public void onVideoPlay() {
        Logger.logDebug("admob", "onVideoPlay");
        loader.videoPlaying = true;
    }

    @Override
    public void onVideoStart() {
        Logger.logDebug("admob", "onVideoStart");
        loader.videoPlaying = true;
    }
}
