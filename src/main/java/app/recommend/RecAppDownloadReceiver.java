/*
 * Passes each dispatched action to a RecAppDownloadCompleteTask on the background executor, and
 * installs a finished download by its id. It shares the tracker with InstallTimeListener.
 */
package app.recommend;

import android.content.Intent;

import app.base.executor.BackgroundExecutor;
import app.update.UpdateUtils;

import com.brivanix.kuaiya.ws.base.app.AppInfo;
import com.brivanix.kuaiya.ws.base.receiver.ActionDispatcher;

class RecAppDownloadReceiver implements ActionDispatcher.ActionListener {

    final RecAppDownloadTracker tracker;

    RecAppDownloadReceiver(RecAppDownloadTracker tracker) { this.tracker = tracker; }

    @Override
    public void onAction(Intent intent, String action) {
        RecAppDownloadCompleteTask task = new RecAppDownloadCompleteTask(this, action, intent);
        BackgroundExecutor.getInstance().execute(task);
    }

    final void installApk(long downloadId) {
        try {
            // Resolves the file path from the download id; any failure in the lookup or the
            // install is only printed.
            String apkPath = UpdateUtils.getDownloadedFilePath(downloadId);
            AppInfo.installPackage(new java.io.File(apkPath));
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

}
