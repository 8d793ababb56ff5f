/*
 * Handles the Open button of the extraction failure dialog by passing the archive file to
 * FileOpener.open.
 */
package app.archive;

import android.view.View;

import app.core.FileOpener;

import java.io.File;

class OpenClickListener implements View.OnClickListener {
    final File file;
    final ZipDialogManager manager;

    OpenClickListener(ZipDialogManager zipManager, File file) {
        this.manager = zipManager;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        FileOpener.open(this.file);
    }
}
