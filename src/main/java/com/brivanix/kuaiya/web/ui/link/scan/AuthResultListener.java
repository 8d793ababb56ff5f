/*
 * Closes the authorization screen once VisibilitySource reports visible; a report of not visible
 * is ignored.
 */
package com.brivanix.kuaiya.web.ui.link.scan;

import app.events.visibility.VisibilitySource;

class AuthResultListener implements VisibilitySource.VisibilityListener {
    final AuthActivity activity;

    AuthResultListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            activity.finish();
        }
    }
}
