/*
 * Routes the title bar's left button to the activity's onBackPressed, so it takes the same path as
 * the system back key.
 */
package com.brivanix.kuaiya.web.ui.aboutus.versionchange;

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener;

class TitleBackListener extends BaseTitleBarListener {

    final VersionChangeActivity activity;

    TitleBackListener(VersionChangeActivity versionChangeActivity) {
        activity = versionChangeActivity;
    }

    @Override
    public void onLeftClick() {
        activity.onBackPressed();
    }
}
