/*
 * Routes the left button of the link settings title bar to the activity's onBackPressed, like the
 * system back key.
 */
package com.brivanix.kuaiya.web.ui.setting.link;

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener;

class LinkBackListener extends BaseTitleBarListener {
    final LinkSettingActivity activity;

    LinkBackListener(LinkSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.onBackPressed();
    }
}
