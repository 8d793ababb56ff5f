/*
 * Runnable that sets the update screen's version text to R.string.ek and then reloads the saved
 * update, which replaces that text when a newer version exists.
 */
package com.brivanix.kuaiya.web.ui.aboutus;

import com.brivanix.kuaiya.filez.R;

class UpdateTextRunnable implements Runnable {

    final UpdateCheckListener owner;

    UpdateTextRunnable(UpdateCheckListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.versionText.setText(R.string.ek);
        owner.activity.loadLatestUpdate();
    }

}
