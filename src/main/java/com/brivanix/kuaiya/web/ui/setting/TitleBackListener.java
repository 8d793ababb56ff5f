/*
 * Title-bar callback for the settings screen: a tap on the left button becomes the activity's
 * onBackPressed, and other title-bar events are left to BaseTitleBarListener.
 */
package com.brivanix.kuaiya.web.ui.setting;

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener;

class TitleBackListener extends BaseTitleBarListener {
    final SettingActivity activity;

    TitleBackListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.onBackPressed();
    }
}
