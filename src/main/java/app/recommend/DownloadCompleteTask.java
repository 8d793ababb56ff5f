/*
 * Handles a broadcast action for the MiniShare download on a worker thread. When a
 * download-complete action carries the id that MiniShareDownloader is waiting on, it clears the
 * pending flag and asks the receiver to install the file.
 */
package app.recommend;

import android.app.DownloadManager;
import android.content.Intent;

class DownloadCompleteTask implements Runnable {

    final MiniShareDownloadReceiver receiver;
    final String action;
    final Intent intent;

    DownloadCompleteTask(MiniShareDownloadReceiver receiver, String action, Intent intent) {
        this.receiver = receiver;
        this.action = action;
        this.intent = intent;
    }

    @Override
    public void run() {
        try {
            // Does nothing unless MiniSharePackageListener has marked a download as pending.
            if (!receiver.manager.downloadPending) return;

            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (receiver.manager.downloadId == downloadId) {
                    receiver.manager.downloadPending = false;
                    receiver.installDownloadedApk();
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

}
