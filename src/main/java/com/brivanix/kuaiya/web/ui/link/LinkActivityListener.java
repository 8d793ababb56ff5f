/*
 * Listens for visibility events on behalf of LinkActivity and, when visible, posts message 0 so
 * LinkHandler closes the activity 300 ms later.
 */
package com.brivanix.kuaiya.web.ui.link;

import app.events.visibility.VisibilitySource;

class LinkActivityListener implements VisibilitySource.VisibilityListener {
    final LinkActivity activity;

    LinkActivityListener(LinkActivity a) {
        activity = a;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            // The handler is created on first use and then reused.
            if (activity.mHandler == null) {
                activity.mHandler = new LinkActivity.LinkHandler(activity);
            }
            activity.mHandler.sendEmptyMessageDelayed(0, 300);
        }
    }
}
