/*
 * Handles the privacy screen's title bar. A left click goes back. A right click sets all seven
 * flags to the opposite of the all-enabled state and relabels the button.
 */
package com.brivanix.kuaiya.web.ui.link.privacy;

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener;

class PrivacyTitleListener extends BaseTitleBarListener {
    final PrivacyActivity activity;

    PrivacyTitleListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.onBackPressed();
    }

    @Override
    public void onRightClick() {
        // A mixed state counts as not all enabled, so a right click then switches everything on.
        if (activity.isAllPrivacyEnabled()) {
            activity.setAllPrivacyEnabled(false);
        } else {
            activity.setAllPrivacyEnabled(true);
        }

        activity.updateRightButtonText();
    }
}
