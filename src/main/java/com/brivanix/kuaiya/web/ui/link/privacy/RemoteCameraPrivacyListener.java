/*
 * Stores the remote camera toggle through PrivacyActivity, records a tracking event, and then
 * recomputes the title's right button label from the flags.
 */
package com.brivanix.kuaiya.web.ui.link.privacy;

import com.brivanix.kuaiya.ws.component.view.itemview.SelectItemView;
import common.framework.app.core.business.stats.EventTracker;

class RemoteCameraPrivacyListener implements SelectItemView.OnSelectItemViewListener {
    final PrivacyActivity activity;

    RemoteCameraPrivacyListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectChanged(boolean selected) {
        activity.setRemoteCameraEnabled(selected);
        EventTracker.track("privacy_setting_remote_camera");
        // Runs after setRemoteCameraEnabled so the all-enabled check sees the new value.
        activity.updateRightButtonText();
    }
}
