/*
 * Touch listener for the home link root layout that consumes every touch and does nothing with it.
 */
package com.brivanix.kuaiya.web.ui.link;

import android.view.MotionEvent;
import android.view.View;

class HomeTouchListener implements View.OnTouchListener {
    final HomeLinkFragment fragment;

    HomeTouchListener(HomeLinkFragment f) {
        fragment = f;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // do nothing
        return true;
    }
}
