/*
 * Passes the image item's new state to PrivacyActivity for storage, records a tracking event, and
 * updates the title's right button label.
 */
package com.brivanix.kuaiya.web.ui.link.privacy;

import com.brivanix.kuaiya.ws.component.view.itemview.SelectItemView;
import common.framework.app.core.business.stats.EventTracker;

class ImagePrivacyListener implements SelectItemView.OnSelectItemViewListener {
    final PrivacyActivity activity;

    ImagePrivacyListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectChanged(boolean selected) {
        activity.setImageEnabled(selected);
        EventTracker.track("privacy_setting_image");
        // Comes last because the label is computed from the flag stored two lines above.
        activity.updateRightButtonText();
    }
}
