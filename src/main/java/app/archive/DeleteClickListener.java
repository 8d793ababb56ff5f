/*
 * Abandons a zip job: its position goes into pathHashes, where DelayedResultRunnable finds it and
 * drops the result, and the given file is deleted.
 */
package app.archive;

import android.view.View;

import java.io.File;

class DeleteClickListener implements View.OnClickListener {
    final ZipDialogManager owner;
    final int position;
    final File file;

    DeleteClickListener(ZipDialogManager owner, int position, File file) {
        this.owner = owner;
        this.position = position;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        owner.pathHashes.add(position);
        owner.zipProgressDialog = null;
        if (file != null) {
            file.delete();
        }
    }
}
