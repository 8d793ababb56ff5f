/*
 * Title bar listener for SelectTypeActivity. A tap on the left button calls the activity's
 * onBackPressed, so it acts like the back key.
 */
package com.brivanix.kuaiya.web.ui.feedback.selecttype;

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener;

class BackTitleListener extends BaseTitleBarListener {
    final SelectTypeActivity activity;

    BackTitleListener(SelectTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.onBackPressed();
    }
}
