/*
 * Handles the click on the timeout dialog's only button by running AuthActivity.onBackPressed,
 * which also stops the scan controller.
 */
package com.brivanix.kuaiya.web.ui.link.scan;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AuthActivity.AuthTimeoutHandler handler;
    final AuthActivity activity;

    BackClickListener(AuthActivity.AuthTimeoutHandler authTimeoutHandler, AuthActivity activity) {
        handler = authTimeoutHandler;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
