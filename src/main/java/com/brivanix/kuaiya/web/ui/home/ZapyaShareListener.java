/*
 * Forwards the share banner's action to HomeActivity.shareWithZapya.
 */
package com.brivanix.kuaiya.web.ui.home;

import com.brivanix.kuaiya.ws.component.view.ShareListener;

class ZapyaShareListener implements ShareListener {
    final HomeActivity activity;

    ZapyaShareListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareAction() {
        activity.shareWithZapya();
    }
}
