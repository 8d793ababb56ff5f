/*
 * Sends the help screen's title-bar left click to onBackPressed, so the back arrow acts like the
 * system back key.
 */
package com.brivanix.kuaiya.web.ui.help;

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener;

class HelpBackListener extends BaseTitleBarListener {

    final HelpActivity activity;

    HelpBackListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.onBackPressed();
    }
}
