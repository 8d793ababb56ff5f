/*
 * Saves the file item's toggle through PrivacyActivity, emits a tracking event, and relabels the
 * title's right button afterwards.
 */
package com.brivanix.kuaiya.web.ui.link.privacy;

import com.brivanix.kuaiya.ws.component.view.itemview.SelectItemView;
import common.framework.app.core.business.stats.EventTracker;

class FilePrivacyListener implements SelectItemView.OnSelectItemViewListener {
    final PrivacyActivity activity;

    FilePrivacyListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectChanged(boolean selected) {
        activity.setFileEnabled(selected);
        EventTracker.track("privacy_setting_file");
        // The label is derived from the stored flags, so this call must follow setFileEnabled.
        activity.updateRightButtonText();
    }
}
