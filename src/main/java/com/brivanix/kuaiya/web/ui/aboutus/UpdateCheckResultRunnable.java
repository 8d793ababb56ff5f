/*
 * Applies an update-check result on the UI thread, choosing one of three outcomes by comparing the
 * found version code with the installed one.
 */
package com.brivanix.kuaiya.web.ui.aboutus;

import app.update.VersionInfo;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.base.app.AppInfo;

class UpdateCheckResultRunnable implements Runnable {

    final UpdateCheckListener listener;
    final VersionInfo result;

    UpdateCheckResultRunnable(UpdateCheckListener updateCheckListener, VersionInfo versionInfo) {
        listener = updateCheckListener;
        result = versionInfo;
    }

    @Override
    public void run() {
        if(result == null) {
            listener.activity.versionText.setText(R.string.ht);
            listener.activity.loadLatestUpdate();
        } else if(result.versionCode > AppInfo.getVersionCode()) {
            listener.activity.latestUpdate = result;
            listener.activity.showUpdateInfo();
        } else {
            listener.activity.versionText.setText(R.string.hn);
        }
    }
}
