/*
 * Listens for enqueued downloads and, for the fixed-name package, marks a download as pending and
 * stores its id on the shared MiniShareDownloader.
 */
package app.recommend;

import app.update.DownloadEventBus;
import app.update.VersionInfo;

class MiniSharePackageListener implements DownloadEventBus.DownloadListener {

    final MiniShareDownloader manager;

    MiniSharePackageListener(MiniShareDownloader manager) {
        this.manager = manager;
    }

    @Override
    public void onDownloadEnqueued(Object packageInfo, long downloadId) {
        try {
            VersionInfo info = (VersionInfo) packageInfo;
            // The -1 check means only the first enqueue is recorded until the receiver resets the
            // id after installing.
            if (info.updatePkgName.equals("com.omniashare.minishare") && manager.downloadId == -1) {
                manager.downloadPending = true;
                manager.downloadId = downloadId;
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

}
