/*
 * Routes the scan screen's left title click to the activity's back handling; nothing here handles
 * a right click.
 */
package com.brivanix.kuaiya.web.ui.link.scan;

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener;

class ScanTitleListener extends BaseTitleBarListener {
    final ScanActivity activity;

    ScanTitleListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.onBackPressed();
    }
}
