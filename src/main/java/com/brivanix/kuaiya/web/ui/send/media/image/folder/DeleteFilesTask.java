/*
 * Runs off the UI thread and deletes the contents of each chosen folder on disk. After that it
 * asks the fragment's view model to refresh and reports the change through SendFileChangeReport.
 */
package com.brivanix.kuaiya.web.ui.send.media.image.folder;

import com.brivanix.kuaiya.web.ui.send.SendFileChangeReport;

import java.io.File;
import java.util.ArrayList;

class DeleteFilesTask implements Runnable {
    final DeleteConfirmListener owner;
    final ArrayList files;

    DeleteFilesTask(DeleteConfirmListener deleteConfirmListener, ArrayList files) {
        owner = deleteConfirmListener;
        this.files = files;
    }

    @Override
    public void run() {
        // The unchecked cast relies on confirmDelete only ever passing lists of File.
        for (File file : (ArrayList<File>) files) {
            owner.fragment.deleteFileOnDisk(file);
        }
        // The refresh runs only after every folder has been processed, so the reloaded list
        // reflects the disk.
        owner.fragment.viewModel.refresh();
        SendFileChangeReport.notifyFileChanged();
    }
}
