/*
 * Finishes SelectNetworkActivity when the title bar's left button is tapped, without setting any
 * result.
 */
package com.brivanix.kuaiya.web.ui.link.selectnetwork;

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener;

class TitleBackListener extends BaseTitleBarListener {
    final SelectNetworkActivity activity;

    TitleBackListener(SelectNetworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }
}
