/*
 * Runs on the UI thread after the delay. It dismisses the extraction dialog, then either deletes
 * an output whose cancel was recorded, or applies the result code and passes it on to the caller's
 * listener.
 */
package app.archive;

import common.app.shared.core.base.activity.ActivityUtils;
import app.base.executor.BackgroundExecutor;
import app.base.file.FileUtils;

class DismissAndCallbackTask implements Runnable {
    final DelayedNotifyTask request;

    DismissAndCallbackTask(DelayedNotifyTask task) {
        this.request = task;
    }

    @Override
    public void run() {
        // Checked again, since the activity may have been destroyed during the 500 ms delay.
        if (!ActivityUtils.isDestroyed(this.request.owner.activity)) {
            try {
                if (this.request.owner.manager.unzipProgressDialog != null) {
                    this.request.owner.manager.unzipProgressDialog.dismiss();
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
            String destPath = this.request.owner.manager.unzipTask.getDestPath();
            int hashCode = destPath.hashCode();
            if (!FileUtils.canDelete(this.request.owner.file) && this.request.owner.manager.failedHashes.contains(Integer.valueOf(hashCode))) {
                // Integer.valueOf makes remove use the object overload; a plain int would remove
                // by index instead.
                this.request.owner.manager.failedHashes.remove(Integer.valueOf(hashCode));
                // The recorded cancel wins: the output is deleted in the background and the
                // listener is not called.
                BackgroundExecutor.getInstance().execute(new FileOpTask(this, destPath));
                return;
            }
            // Action 0 stores the reported path as pendingPath, action 1 offers to open the
            // archive in another app, and any other code only reaches the listener.
            switch (this.request.action) {
                case 0:
                    this.request.owner.manager.pendingPath = this.request.path;
                    break;
                case 1:
                    this.request.owner.manager.showUnzipFailure(this.request.owner.activity, this.request.owner.file);
                    break;
            }
            if (this.request.owner.listener != null) {
                this.request.owner.listener.onResult(this.request.action, this.request.path);
            }
        }
    }
}
