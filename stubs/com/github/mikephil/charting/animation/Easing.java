// Stand-in for MPAndroidChart, which no registry serves: easing curves for chart animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public enum EasingOption implements TimeInterpolator {
        EaseInOutQuad;

        @Override
        public float getInterpolation(float t) {
            // speeds up over the first half, slows down over the second
            return t < 0.5f ? 2f * t * t : 1f - (2f - 2f * t) * (2f - 2f * t) / 2f;
        }
    }
}
