/*
 * Title bar listener for UpdateActivity; the left button calls onBackPressed, the same as the back
 * key.
 */
package com.brivanix.kuaiya.web.ui.aboutus;

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener;

class UpdateTitleListener extends BaseTitleBarListener {

    final UpdateActivity activity;

    UpdateTitleListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.onBackPressed();
    }
}
