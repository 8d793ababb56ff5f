/*
 * Completes DmSearchView.startInput after its animation: it sets the left layout's params for
 * input state, opens the keyboard on the key field and hides the right button.
 */
package com.brivanix.kuaiya.ws.component.view.searchview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.layout.AndroidGoUtil;
import app.layout.DensityUtil;

class RelayoutRunnable implements Runnable {

    RelayoutRunnable(DmSearchView searchView) {
        this.searchView = searchView;
    }

    private final DmSearchView searchView;

    @Override
    public void run() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, searchView.mLeftLayoutHeightInPx);
        // The right margin leaves space for the cancel text: 8 + 54 + 8 = 70dp. This holds with or
        // without the addon, since the right button is hidden in input state.
        final int rightMarginInPx = searchView.mSearchViewMarginInPx + (searchView.mCancelButtonWidthInPx + searchView.mCancelButtonEndMarginInPx);
        lp.setMargins(searchView.mSearchViewMarginInPx, searchView.mSearchViewMarginInPx, rightMarginInPx, searchView.mSearchViewMarginInPx);
        if (AndroidGoUtil.isRtlSupported()) {
            lp.setMarginStart(searchView.mSearchViewMarginInPx);
            lp.setMarginEnd(rightMarginInPx);
        }
        searchView.mLeftLayout.setLayoutParams(lp);

        DensityUtil.showKeyboard(searchView.mKeyEditText);

        searchView.mRightImageButton.setVisibility(View.GONE);
    }
}
