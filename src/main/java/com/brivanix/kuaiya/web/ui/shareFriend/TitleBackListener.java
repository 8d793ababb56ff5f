/*
 * Title-bar left-button handler that routes to onBackPressed, so it gets the same exit
 * confirmation and teardown as the system back key.
 */
package com.brivanix.kuaiya.web.ui.shareFriend;

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener;

class TitleBackListener extends BaseTitleBarListener {
    final FreeShareActivity activity;

    TitleBackListener(FreeShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.onBackPressed();
    }
}
