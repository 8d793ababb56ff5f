/*
 * Ends a flying item snapshot. When its animation stops, the snapshot's layout margins are moved
 * to the point where the translation ended and the animation is cleared, then removal from the
 * container is posted as a RemoveViewTask that reads this listener's fields.
 */
package com.brivanix.kuaiya.web.ui.send.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.layout.AndroidGoUtil;

final class FlyAnimationListener implements Animation.AnimationListener {

    final FrameLayout.LayoutParams params;
    final float targetX;
    final View sourceView;
    final ImageView imageView;
    final ViewGroup container;

    FlyAnimationListener(FrameLayout.LayoutParams params,
                         float targetX,
                         View sourceView,
                         ImageView imageView,
                         ViewGroup container) {
        this.params = params;
        this.targetX = targetX;
        this.sourceView = sourceView;
        this.imageView = imageView;
        this.container = container;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This bakes the final translation into the margins. x lands at targetX, and the top
        // margin of minus the source height puts the copy just above the window top, the same
        // place the translation ended, so clearing the animation causes no jump.
        params.leftMargin = (int) targetX;
        if (AndroidGoUtil.isRtlSupported()) {
            params.setMarginStart((int) targetX);
        }
        params.topMargin = -sourceView.getHeight();
        imageView.setLayoutParams(params);
        imageView.clearAnimation();

        // Posted so the view is removed on a later pass of the main loop, outside this animation
        // callback.
        container.post(new RemoveViewTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
