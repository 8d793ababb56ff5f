/*
 * On click, starts an email to BdActivity's address, with the fixed text "WebShare SDK" as the
 * third argument of FileOpener.sendEmail.
 */
package com.brivanix.kuaiya.web.ui.aboutus;

import android.view.View;

import app.core.FileOpener;

class FeedbackClickListener implements View.OnClickListener {

    final BdActivity activity;

    FeedbackClickListener(BdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FileOpener.sendEmail(activity, activity.getEmail(), "WebShare SDK");
    }
}
