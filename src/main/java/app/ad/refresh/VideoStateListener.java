package app.ad.refresh;

import com.google.android.gms.ads.VideoController;

import app.log2.Logger;

/**
 * Keeps TimerAdLoader.videoPlaying in step with video callbacks. doRefresh postpones the timed
 * reload while it is true, and a pause counts as not playing.
 */
class VideoStateListener extends VideoController.VideoLifecycleCallbacks {

    final TimerAdLoader loader;

    VideoStateListener(TimerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onVideoEnd() {
        Logger.debug("admob", "onVideoEnd");
        loader.videoPlaying = false;
    }

    @Override
    public void onVideoPause() {
        Logger.debug("admob", "onVideoPause");
        loader.videoPlaying = false;
    }

    @Override
    public void onVideoPlay() {
        Logger.debug("admob", "onVideoPlay");
        loader.videoPlaying = true;
    }

    @Override
    public void onVideoStart() {
        Logger.debug("admob", "onVideoStart");
        loader.videoPlaying = true;
    }
}
