/*
 * Deletes each listed file off the click handler, then asks the fragment to refresh and reports
 * the change through SendFileChangeReport.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.audio;

import app.base.file.FileUtils;

import com.brivanix.kuaiya.web.ui.send.SendFileChangeReport;

import java.io.File;
import java.util.ArrayList;

class DeleteFilesTask implements Runnable {
    final DeleteConfirmListener owner;
    final ArrayList files;

    DeleteFilesTask(DeleteConfirmListener owner, ArrayList files) {
        this.owner = owner;
        this.files = files;
    }

    @Override
    public void run() {
        // delete files
        for (Object file : files) {
            FileUtils.delete((File) file, true);
        }
        // The refresh and the change notice run only after the whole loop, so both come after
        // every deletion call.
        owner.fragment.refresh();
        SendFileChangeReport.INSTANCE.notifyFileChanged();
    }
}
