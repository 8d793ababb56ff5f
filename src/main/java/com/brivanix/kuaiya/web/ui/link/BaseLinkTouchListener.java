/*
 * Touch listener for the link container that consumes every touch and does nothing with it.
 */
package com.brivanix.kuaiya.web.ui.link;

import android.view.MotionEvent;
import android.view.View;

class BaseLinkTouchListener implements View.OnTouchListener {
    final BaseLinkFragment fragment;

    BaseLinkTouchListener(BaseLinkFragment f) {
        fragment = f;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // do nothing
        return true;
    }
}
