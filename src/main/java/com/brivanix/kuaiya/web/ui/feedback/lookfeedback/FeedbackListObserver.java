/*
 * Hands each list that the view model's LiveData emits to the fragment's setData. initViewModel
 * registers it with the fragment as lifecycle owner, so lists arrive only while that owner is
 * active.
 */
package com.brivanix.kuaiya.web.ui.feedback.lookfeedback;

import android.arch.lifecycle.Observer;

import com.brivanix.kuaiya.web.ui.feedback.model.Feedback;

import java.util.ArrayList;

class FeedbackListObserver implements Observer<ArrayList<Feedback>> {
    final LookFeedbackFragment fragment;

    FeedbackListObserver(LookFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ArrayList<Feedback> feedbacks) {
        fragment.setData(feedbacks);
    }
}
