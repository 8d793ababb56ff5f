/*
 * Finishes the collapse that DmSearchView.cancelSearch starts. When the edge animation ends, it
 * gives the left layout fixed layout params again. When the addon is enabled, it also brings the
 * right button back and fades it in.
 */
package com.brivanix.kuaiya.ws.component.view.searchview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.layout.AndroidGoUtil;

class CancelAnimatorListener extends AnimatorListenerAdapter {

    CancelAnimatorListener(DmSearchView view) {
        this.searchView = view;
    }

    final DmSearchView searchView;

    @Override
    public void onAnimationEnd(Animator animation) {
        // Real layout params replace the animated bounds, so the next layout pass keeps the
        // restored size; the height stays at 32dp.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                searchView.mLeftLayoutHeightInPx);
        if (searchView.mEnableAddon) {
            // With the addon, the right margin also leaves room for the button: 8dp + 34dp = 42dp,
            // the same value setEnableAddon uses.
            final int rightMarginInPx = searchView.mSearchViewMarginInPx + searchView.mSortImageButtonWidthInPx;
            lp.setMargins(searchView.mSearchViewMarginInPx, searchView.mSearchViewMarginInPx, rightMarginInPx, searchView.mSearchViewMarginInPx);

            searchView.mRightImageButton.setVisibility(View.VISIBLE);
            if (AndroidGoUtil.isRtlSupported()) {
                lp.setMarginStart(searchView.mSearchViewMarginInPx);
                lp.setMarginEnd(rightMarginInPx);
            }
        } else {
            lp.setMargins(searchView.mSearchViewMarginInPx, searchView.mSearchViewMarginInPx, searchView.mSearchViewMarginInPx, searchView.mSearchViewMarginInPx);
            if (AndroidGoUtil.isRtlSupported()) {
                lp.setMarginStart(searchView.mSearchViewMarginInPx);
                lp.setMarginEnd(searchView.mSearchViewMarginInPx);
            }
        }

        searchView.mLeftLayout.setLayoutParams(lp);

        // startInput disabled this button and faded it to alpha 0, so here it is re-enabled and
        // faded back to 1 over 200 ms.
        if (searchView.mEnableAddon) {
            searchView.mRightImageButton.setEnabled(true);
            ObjectAnimator appear = ObjectAnimator.ofFloat(searchView.mRightImageButton, "alpha", 0, 1);
            appear.setDuration(200L);
            searchView.mRightImageButton.setVisibility(View.VISIBLE);
            appear.start();
        }
    }
}
