// Stand-in for the Google Mobile Ads SDK, which no registry serves: the video of an ad, which never has video content here.
package com.google.android.gms.ads;

public final class VideoController {

    private VideoLifecycleCallbacks callbacks;

    public boolean hasVideoContent() {
        return false;
    }

    /**
     * Width over height of the video; 0 when there is none.
     */
    public float getAspectRatio() {
        return 0f;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoPause() {
        }

        public void onVideoEnd() {
        }
    }
}
