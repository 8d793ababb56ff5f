/*
 * Handles the feedback title bar: the left button runs the activity's back handling, and the right
 * button opens FbsActivity through openSettings.
 */
package com.brivanix.kuaiya.web.ui.feedback;

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener;

class FeedbackTitleListener extends BaseTitleBarListener {
    final FeedbackActivity activity;

    FeedbackTitleListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        // Goes through the activity's override, so the keyboard is hidden before the activity
        // closes.
        activity.onBackPressed();
    }

    @Override
    public void onRightClick() {
        activity.openSettings();
    }
}
