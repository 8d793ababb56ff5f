/*
 * Handles the send-anyway button of FeedbackActivity's missing-email dialog by calling
 * submitFeedback, which still checks the network.
 */
package com.brivanix.kuaiya.web.ui.feedback;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    SubmitClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitFeedback();
    }
}
