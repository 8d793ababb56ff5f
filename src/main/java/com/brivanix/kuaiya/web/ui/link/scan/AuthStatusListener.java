/*
 * Turns lifecycle close and resume events into a failure dialog on the authorization screen and
 * records a failure event; open and pause do nothing. Each handler first checks the class of the
 * activity that ActivityTracker reports, so an event that arrives while another screen is current
 * shows nothing.
 */
package com.brivanix.kuaiya.web.ui.link.scan;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import app.events.lifecycle.LifecycleSource;
import common.framework.app.core.business.stats.EventTracker;

class AuthStatusListener implements LifecycleSource.LifecycleListener {
    final AuthActivity activity;

    AuthStatusListener(AuthActivity activity) {
        this.activity = activity;
    }

    private void showAuthMessage(int resId) {
        // Routed through runOnUiThread so the dialog is built on the main thread, whichever thread
        // delivered the event.
        activity.runOnUiThread(new ShowAuthMessageRunnable(this, resId));
    }

    @Override
    public void onClose() {
        // This is an exact class comparison, so a subclass of AuthActivity would not match.
        if (ActivityTracker.getBaseActivity().getClass() != AuthActivity.class) {
            return;
        }

        showAuthMessage(R.string.b4);
        EventTracker.track("link_auth_fail");
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        if (ActivityTracker.getBaseActivity().getClass() != AuthActivity.class) {
            return;
        }

        showAuthMessage(R.string.b5);
        EventTracker.track("link_auth_fail");
    }
}
