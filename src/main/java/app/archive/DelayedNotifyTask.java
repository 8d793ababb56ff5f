/*
 * Runs on the UI thread and, 500 ms later, hands an extraction result to DismissAndCallbackTask.
 */
package app.archive;

import android.os.Handler;

class DelayedNotifyTask implements Runnable {
    final int action;
    final ZipProgressListener owner;
    final String path;

    DelayedNotifyTask(ZipProgressListener zipListener, int actionCode, String filePath) {
        this.owner = zipListener;
        this.action = actionCode;
        this.path = filePath;
    }

    @Override
    public void run() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; ZipProgressListener posts it to the UI thread.
        new Handler().postDelayed(new DismissAndCallbackTask(this), 500);
    }
}
