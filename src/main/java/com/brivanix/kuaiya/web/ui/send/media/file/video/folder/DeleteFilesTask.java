/*
 * Deletes each listed file off the main thread. It then asks the folder view model to refresh,
 * reports the file change and records a single-delete event.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.video.folder;

import com.brivanix.kuaiya.web.ui.send.SendFileChangeReport;

import app.base.file.FileUtils;
import common.framework.app.core.business.stats.EventTracker;

import java.io.File;
import java.util.ArrayList;

class DeleteFilesTask implements Runnable {
    final DeleteConfirmListener holder;
    final ArrayList files;

    DeleteFilesTask(DeleteConfirmListener holder, ArrayList files) {
        this.holder = holder;
        this.files = files;
    }

    @Override
    public void run() {
        // Entries are expected to be File objects, since the raw list is cast here.
        for (File f : (ArrayList<File>) files) {
            FileUtils.delete(f, true);
        }
        holder.fragment.viewModel.refresh();
        SendFileChangeReport.INSTANCE.notifyFileChanged();
        EventTracker.track("upload_single_delete");
    }
}
