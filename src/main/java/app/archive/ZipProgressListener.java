/*
 * Receives extraction results for ZipDialogManager.startUnzip and moves them to the UI thread,
 * dropping them once the activity is destroyed. DelayedNotifyTask then delays the final handling
 * by 500 ms.
 */
package app.archive;

import android.app.Activity;

import app.archive.callback.ExtractProgressListener;

import common.app.shared.core.base.activity.ActivityUtils;

import java.io.File;

class ZipProgressListener implements ExtractProgressListener {
    final Activity activity;
    final File file;
    final ExtractProgressListener listener;
    final ZipDialogManager manager;

    ZipProgressListener(ZipDialogManager zipListener, Activity activity, File filee, ExtractProgressListener actionCode) {
        this.manager = zipListener;
        this.activity = activity;
        this.file = filee;
        this.listener = actionCode;
    }

    @Override
    public void onResult(int i, String path) {
        if (!ActivityUtils.isDestroyed(this.activity)) {
            // runOnUiThread is needed because DelayedNotifyTask creates a Handler on the current
            // thread's Looper.
            this.activity.runOnUiThread(new DelayedNotifyTask(this, i, path));
        }
    }
}
