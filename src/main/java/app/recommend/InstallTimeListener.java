/*
 * Records the download id of each package RecAppDownloadTracker is tracking as pending, so that
 * the completion task can later map an id back to its package.
 */
package app.recommend;

import app.update.DownloadEventBus;
import app.update.VersionInfo;

class InstallTimeListener implements DownloadEventBus.DownloadListener {

    final RecAppDownloadTracker tracker;

    InstallTimeListener(RecAppDownloadTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onDownloadEnqueued(Object packageInfo, long downloadId) {
        try {
            VersionInfo info = (VersionInfo) packageInfo;
            // Only the first id for a package is kept; a later enqueue for the same name does not
            // overwrite it.
            if (tracker.pendingPackages.contains(info.updatePkgName) && !tracker.downloadIds.containsKey(info.updatePkgName)) {
                tracker.downloadIds.put(info.updatePkgName, downloadId);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

}
