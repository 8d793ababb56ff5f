/*
 * Confirm-button handler for the exit dialog built in FreeShareActivity.onBackPressed; a click
 * runs exitActivity, which decides whether sharing is torn down before finishing.
 */
package com.brivanix.kuaiya.web.ui.shareFriend;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final FreeShareActivity activity;

    BackClickListener(FreeShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitActivity();
    }
}
