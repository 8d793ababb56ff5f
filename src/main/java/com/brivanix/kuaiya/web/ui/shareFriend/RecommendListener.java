/*
 * Timer-tick listener registered in FreeShareActivity.refreshOnResume; each tick sets
 * showExitDialog, so later back presses ask for confirmation, and records the
 * "recommend_send_free" event.
 */
package com.brivanix.kuaiya.web.ui.shareFriend;

import common.framework.app.core.business.stats.EventTracker;
import app.events.storage.TimerSource;

class RecommendListener implements TimerSource.TimerListener {
    final FreeShareActivity activity;

    RecommendListener(FreeShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick() {
        activity.showExitDialog = true;
        EventTracker.track("recommend_send_free");
    }
}
