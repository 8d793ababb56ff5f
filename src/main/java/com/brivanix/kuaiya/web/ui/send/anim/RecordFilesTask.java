/*
 * Stores a transfer record for each sent file or folder, then adds to usage statistics under
 * category 0 the total number of entries listed across all of them.
 */
package com.brivanix.kuaiya.web.ui.send.anim;

import app.base.file.FileUtils;
import lib.common.android.kit.biz.transfer.record.model.RecordItem;

import com.brivanix.kuaiya.web.ui.useRecord.count.SendUsageRecord;

import java.io.File;
import java.util.ArrayList;

class RecordFilesTask implements Runnable {

    final SendManager manager;
    final ArrayList files;

    RecordFilesTask(SendManager manager, ArrayList files) {
        this.manager = manager;
        this.files = files;
    }

    @Override
    public void run() {
        int totalFiles = 0;
        for (File file : (ArrayList<File>) files) {
            // The arguments 1 and 1 are passed through unchanged. The size of the returned list
            // adds to the total, and the list itself goes into the record.
            ArrayList<File> fileList = FileUtils.listFiles(file.getAbsolutePath(), 1, 1);
            int itemCount = fileList.size();
            totalFiles += itemCount;
            // Each record holds the name, the fixed codes 2 and 1, the absolute path, the listing,
            // the current time and a final 1.
            RecordItem recordItem = new RecordItem(
                    file.getName(),
                    2,
                    1,
                    file.getAbsolutePath(),
                    fileList,
                    System.currentTimeMillis(),
                    1
            );
            manager.addRecord(recordItem);
        }
        SendUsageRecord.getInstance().addCount(0, totalFiles);
    }
}
