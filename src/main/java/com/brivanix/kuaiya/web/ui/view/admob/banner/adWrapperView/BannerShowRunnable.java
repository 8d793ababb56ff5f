/*
 * Reveals a banner wrapper view after a delay. Without a network connection it simply becomes
 * visible. Otherwise it slides up into place while fading in, both over 400 ms.
 */
package com.brivanix.kuaiya.web.ui.view.admob.banner.adWrapperView;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import app.system.NetworkChecker;

class BannerShowRunnable implements Runnable {
    final BaseBannerAdWrapperView wrapperView;

    BannerShowRunnable(BaseBannerAdWrapperView wrapperView) {
        this.wrapperView = wrapperView;
    }

    @Override
    public void run() {
        if (NetworkChecker.isNetworkUnavailable(wrapperView.getContext())) {
            wrapperView.setVisibility(View.VISIBLE);
        } else {
            // The Y offset starts at 0.3 of the view's own height below its resting place and ends
            // at 0, so the view rises into position.
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0.3f,
                    Animation.RELATIVE_TO_SELF, 0.00f);
            AlphaAnimation alpha = new AlphaAnimation(0.2f, 1.0f);
            // The true argument shares the set's interpolator with both children, and the 400 ms
            // set on the set applies to the slide and to the 0.2-to-1.0 fade.
            AnimationSet set = new AnimationSet(true);
            set.setDuration(400);
            set.addAnimation(animation);
            set.addAnimation(alpha);
            wrapperView.setVisibility(View.VISIBLE);
            wrapperView.startAnimation(set);
        }
    }
}
