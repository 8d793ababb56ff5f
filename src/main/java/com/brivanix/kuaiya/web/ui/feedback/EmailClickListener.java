/*
 * Handles the email button of FeedbackActivity's missing-email dialog: it opens FbsActivity
 * through openSettings and logs that the user chose to add an email.
 */
package com.brivanix.kuaiya.web.ui.feedback;

import android.view.View;

import common.framework.app.core.business.stats.EventTracker;

class EmailClickListener implements View.OnClickListener {

    final FeedbackActivity activity;

    EmailClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openSettings();
        EventTracker.track("feedback_write_email");
    }
}
