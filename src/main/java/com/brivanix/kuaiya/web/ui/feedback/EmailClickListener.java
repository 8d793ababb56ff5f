package com.brivanix.kuaiya.web.ui.feedback;

import android.view.View;

import sdk.core.common.utils.app.stat.EventTracker;

/**
 * Dialog button that opens settings to enter an email. It does not submit the feedback afterwards.
 */
class EmailClickListener implements View.OnClickListener {

    final FeedbackActivity activity;

    EmailClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openSettings();
        EventTracker.onEvent("feedback_write_email");
    }
}
