/*
 * Title bar listener for BdActivity; its left button calls onBackPressed, the same as the back
 * key.
 */
package com.brivanix.kuaiya.web.ui.aboutus;

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener;

class BdTitleListener extends BaseTitleBarListener {

    final BdActivity activity;

    BdTitleListener(BdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.onBackPressed();
    }
}
