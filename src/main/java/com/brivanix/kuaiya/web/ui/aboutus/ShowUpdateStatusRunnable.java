package com.brivanix.kuaiya.web.ui.aboutus;

import com.brivanix.kuaiya.filez.R;

/**
 * Runs on the UI thread when an update check begins and replaces the version label text with a
 * fixed status string.
 */
class ShowUpdateStatusRunnable implements Runnable {

    final UpdateCheckListener listener;

    ShowUpdateStatusRunnable(UpdateCheckListener updateCheckListener) {
        listener = updateCheckListener;
    }

    @Override
    public void run() {
        listener.activity.versionText.setText(R.string.hq);
    }
}
