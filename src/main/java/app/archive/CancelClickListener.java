/*
 * Handles the cancel button of the extraction progress dialog: it either stops the extraction and
 * deletes its output, or marks that output for deletion once the extraction reports back.
 */
package app.archive;

import android.view.View;

import app.base.executor.BackgroundExecutor;
import app.base.file.FileUtils;

import java.io.File;

class CancelClickListener implements View.OnClickListener {
    final File file;
    final ZipDialogManager manager;

    CancelClickListener(ZipDialogManager zipManager, File file) {
        this.manager = zipManager;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        boolean canDelete = FileUtils.canDelete(this.file);
        // When the archive can't be deleted the task keeps running, and the destination hash is
        // recorded so DismissAndCallbackTask deletes the output when the result arrives.
        if (!canDelete && this.manager.unzipTask != null) {
            this.manager.failedHashes.add(Integer.valueOf(this.manager.unzipTask.getDestPath().hashCode()));
        }
        // With the field cleared, the later result task finds null and skips its dismiss.
        this.manager.unzipProgressDialog = null;
        if (canDelete) {
            if (this.manager.unzipTask != null) {
                this.manager.unzipTask.cancel();
            }
            BackgroundExecutor.getInstance().execute(new OpenFileTask(this));
        }
    }
}
