/*
 * Relays update-check callbacks to the activity's UI thread by posting one runnable for each
 * event: check start, check finish, or a found version. Each callback first reads the activity's
 * finished flag and posts nothing once it is set.
 */
package com.brivanix.kuaiya.web.ui.aboutus;

import app.update.UpdateNotifier;
import app.update.VersionInfo;

class UpdateCheckListener implements UpdateNotifier.UpdateListener {

    final UpdateActivity activity;

    UpdateCheckListener(UpdateActivity updateActivity) {
        activity = updateActivity;
    }

    @Override
    public void onCheckStart() {
        if(this.activity.finished) {
            return ;
        }
        this.activity.runOnUiThread(new UpdateTextRunnable(this));
    }

    @Override
    public void onCheckFinish() {
        if(this.activity.finished) {
            return ;
        }
        this.activity.runOnUiThread(new ShowUpdateStatusRunnable(this));
    }

    @Override
    public void onUpdateFound(VersionInfo version) {
        if(this.activity.finished) {
            return ;
        }
        // The found version, which may be null, travels inside the runnable and is compared with
        // the installed version only on the UI thread.
        this.activity.runOnUiThread(new UpdateCheckResultRunnable(this, version));
    }
}
