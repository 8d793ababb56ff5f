/*
 * Sends the authorization screen's left title click to onBackPressed, which also stops the scan
 * controller.
 */
package com.brivanix.kuaiya.web.ui.link.scan;

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener;

class AuthTitleListener extends BaseTitleBarListener {
    final AuthActivity activity;

    AuthTitleListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.onBackPressed();
    }
}
