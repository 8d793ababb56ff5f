/*
 * Stores the app item's new toggle state through PrivacyActivity, records a tracking event, then
 * refreshes the title's right button label.
 */
package com.brivanix.kuaiya.web.ui.link.privacy;

import com.brivanix.kuaiya.ws.component.view.itemview.SelectItemView;
import common.framework.app.core.business.stats.EventTracker;

class AppPrivacyListener implements SelectItemView.OnSelectItemViewListener {
    final PrivacyActivity activity;

    AppPrivacyListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectChanged(boolean selected) {
        activity.setAppEnabled(selected);
        EventTracker.track("privacy_setting_app");
        // Runs after the store so the label reflects the value just written.
        activity.updateRightButtonText();
    }
}
