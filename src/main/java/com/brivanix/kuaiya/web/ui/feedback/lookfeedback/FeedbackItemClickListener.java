/*
 * Forwards each row click from LookFeedbackAdapter, with its position and Feedback, to the
 * fragment's onItemUpdated. createAdapter attaches it to the adapter.
 */
package com.brivanix.kuaiya.web.ui.feedback.lookfeedback;

import android.view.View;

import com.brivanix.kuaiya.web.ui.feedback.model.Feedback;

import app.ui.listener.OnItemClickListener;

class FeedbackItemClickListener implements OnItemClickListener<Feedback> {
    final LookFeedbackFragment fragment;

    FeedbackItemClickListener(LookFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, Feedback feedback) {
        fragment.onItemUpdated(position, feedback);
    }
}
