/*
 * Finishes the authorization screen from the failure dialog's button, reaching the activity
 * through the runnable's listener.
 */
package com.brivanix.kuaiya.web.ui.link.scan;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ShowAuthMessageRunnable runnable;

    DismissClickListener(ShowAuthMessageRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        runnable.parent.activity.finish();
    }
}
