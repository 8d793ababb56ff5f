/*
 * Runs on the UI thread and schedules DelayedResultRunnable 500 ms later on a Handler bound to
 * that thread's looper, carrying the error code and message.
 */
package app.archive;

import android.os.Handler;

class ResultPostRunnable implements Runnable {
    final ExtractListenerAdapter owner;
    final int errorCode;
    final String message;

    ResultPostRunnable(ExtractListenerAdapter owner, int errorCode, String message) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public void run() {
        DelayedResultRunnable delayed = new DelayedResultRunnable(this);
        new Handler().postDelayed(delayed, 500L);
    }
}
