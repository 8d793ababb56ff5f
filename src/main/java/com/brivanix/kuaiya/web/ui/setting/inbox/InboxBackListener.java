/*
 * Routes the left button of the inbox settings title bar to the activity's onBackPressed, like the
 * system back key.
 */
package com.brivanix.kuaiya.web.ui.setting.inbox;

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener;

class InboxBackListener extends BaseTitleBarListener {
    final InboxSettingActivity activity;

    InboxBackListener(InboxSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.onBackPressed();
    }
}
