/*
 * Hands each dispatched broadcast action to a DownloadCompleteTask on the background executor, and
 * installs the finished file once the caller's check accepts its path.
 */
package app.recommend;

import android.content.Intent;

import app.base.executor.BackgroundExecutor;
import app.update.UpdateUtils;

import com.brivanix.kuaiya.ws.base.app.AppInfo;
import com.brivanix.kuaiya.ws.base.receiver.ActionDispatcher;

class MiniShareDownloadReceiver implements ActionDispatcher.ActionListener {

    final MiniShareDownloader manager;

    MiniShareDownloadReceiver(MiniShareDownloader manager) { this.manager = manager; }

    @Override
    public void onAction(Intent intent, String action) {
        DownloadCompleteTask task = new DownloadCompleteTask(this, action, intent);
        BackgroundExecutor.getInstance().execute(task);
    }

    final void installDownloadedApk() {
        try {
            manager.apkPath = UpdateUtils.getDownloadedFilePath(manager.downloadId);
            // The id is reset to -1 only after the check passes and the install starts, which lets
            // MiniSharePackageListener accept the next enqueued id. If the check fails, the old id
            // stays and later enqueues are ignored.
            if (manager.callback != null && manager.callback.check(manager.apkPath)) {
                AppInfo.installPackage(new java.io.File(manager.apkPath));
                manager.downloadId = -1;
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

}
