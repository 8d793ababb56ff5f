/*
 * Handles the title bar's left button by finishing the way-selection activity; no result is set on
 * this path.
 */
package com.brivanix.kuaiya.web.ui.qrshare.way;

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener;

class QrShareTitleListener extends BaseTitleBarListener {

    final QrShareWayActivity activity;

    QrShareTitleListener(QrShareWayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }
}
