/*
 * Receives a job's result on a worker thread and passes it to the UI thread through
 * ResultPostRunnable, which waits 500 ms before DelayedResultRunnable runs. resultCode identifies
 * the job so an abandoned one can be filtered out; results for a destroyed activity are dropped
 * here.
 */
package app.archive;

import android.app.Activity;

import app.archive.callback.ExtractProgressListener;

import common.app.shared.core.base.activity.ActivityUtils;

class ExtractListenerAdapter implements ExtractProgressListener {
    final ZipDialogManager owner;
    final Activity activity;
    final int resultCode;
    final ExtractProgressListener callback;

    ExtractListenerAdapter(ZipDialogManager owner, Activity activity, int resultCode, ExtractProgressListener callback) {
        this.owner = owner;
        this.activity = activity;
        this.resultCode = resultCode;
        this.callback = callback;
    }

    @Override
    public void onResult(int errorCode, String message) {
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        ResultPostRunnable runner = new ResultPostRunnable(this, errorCode, message);
        activity.runOnUiThread(runner);
    }
}
