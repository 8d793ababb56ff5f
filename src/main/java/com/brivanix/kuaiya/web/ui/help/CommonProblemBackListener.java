/*
 * Sends the title bar's left-button click to the problem screen's onBackPressed, keeping the back
 * arrow and the system back key on one path.
 */
package com.brivanix.kuaiya.web.ui.help;

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener;

class CommonProblemBackListener extends BaseTitleBarListener {

    final CommonProblemActivity activity;

    CommonProblemBackListener(CommonProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.onBackPressed();
    }
}
