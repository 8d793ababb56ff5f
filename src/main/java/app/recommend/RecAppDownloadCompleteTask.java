/*
 * Handles a dispatched action for tracked recommended-app downloads. On a completion broadcast
 * whose id is in the tracker's map, it finds the package for that id, removes the package from
 * both tracking collections and installs the downloaded file.
 */
package app.recommend;

import android.app.DownloadManager;
import android.content.Intent;

class RecAppDownloadCompleteTask implements Runnable {

    final RecAppDownloadReceiver receiver;
    final String action;
    final Intent intent;

    RecAppDownloadCompleteTask(RecAppDownloadReceiver receiver, String action, Intent intent) {
        this.receiver = receiver;
        this.action = action;
        this.intent = intent;
    }

    @Override
    public void run() {
        try {
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // -1 is the default when the broadcast has no id extra, so such broadcasts are
                // ignored.
                if (downloadId != -1 && receiver.tracker.downloadIds.values().contains(downloadId)) {
                    String pkgName = null;
                    // Looks up the key by its value. For example, with {a: 5, b: 7} and id 7, the
                    // loop stops at key b.
                    for (String key : receiver.tracker.downloadIds.keySet()) {
                        if (receiver.tracker.downloadIds.get(key).equals(downloadId)) {
                            pkgName = key; // Raw PackageName is set in method onDownloadEnqueued
                            break;
                        }
                    }

                    receiver.tracker.downloadIds.remove(pkgName);
                    receiver.tracker.pendingPackages.remove(pkgName);

                    receiver.installApk(downloadId);
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

}
