/*
 * Writes the audio toggle into the privacy settings through PrivacyActivity, logs a tracking
 * event, and then recomputes the right button label from the updated flags.
 */
package com.brivanix.kuaiya.web.ui.link.privacy;

import com.brivanix.kuaiya.ws.component.view.itemview.SelectItemView;
import common.framework.app.core.business.stats.EventTracker;

class AudioPrivacyListener implements SelectItemView.OnSelectItemViewListener {
    final PrivacyActivity activity;

    AudioPrivacyListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectChanged(boolean selected) {
        activity.setAudioEnabled(selected);
        EventTracker.track("privacy_setting_audio");
        // Order matters: called before the store, the label would describe the old state.
        activity.updateRightButtonText();
    }
}
