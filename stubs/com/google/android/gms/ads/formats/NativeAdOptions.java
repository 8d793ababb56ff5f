// Stand-in for the Google Mobile Ads SDK, which no registry serves: options of a native ad request.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {

    private final VideoOptions videoOptions;
    private final int adChoicesPlacement;
    private final int imageOrientation;

    private NativeAdOptions(Builder builder) {
        videoOptions = builder.videoOptions;
        adChoicesPlacement = builder.adChoicesPlacement;
        imageOrientation = builder.imageOrientation;
    }

    public static final class Builder {
        private VideoOptions videoOptions;
        // top right corner, and any orientation
        private int adChoicesPlacement = 1;
        private int imageOrientation = 0;

        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public Builder setImageOrientation(int imageOrientation) {
            this.imageOrientation = imageOrientation;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
