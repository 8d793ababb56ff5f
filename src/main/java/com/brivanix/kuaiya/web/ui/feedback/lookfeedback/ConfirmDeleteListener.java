/*
 * Click handler for the delete dialog's confirm button. It reads the adapter's selection at click
 * time and passes it to the view model's deleteFeedbacks.
 */
package com.brivanix.kuaiya.web.ui.feedback.lookfeedback;

import android.view.View;

class ConfirmDeleteListener implements View.OnClickListener {
    final LookFeedbackFragment fragment;

    ConfirmDeleteListener(LookFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.viewModel.deleteFeedbacks(fragment.dataAdapter.getSelectedItems());
    }
}
