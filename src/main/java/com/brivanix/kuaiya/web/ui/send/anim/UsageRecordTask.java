/*
 * Runnable that records a batch of sent files in SendUsageRecord, counting either per file or in
 * bulk depending on the type passed in.
 */
package com.brivanix.kuaiya.web.ui.send.anim;

import com.brivanix.kuaiya.web.ui.useRecord.count.SendUsageRecord;

import java.io.File;
import java.util.ArrayList;

class UsageRecordTask implements Runnable {

    final SendManager manager;

    final int type;
    final ArrayList files;
    final int count;

    UsageRecordTask(SendManager manager, int type, ArrayList files, int count) {
        this.manager = manager;
        this.type = type;
        this.files = files;
        this.count = count;
    }

    @Override
    public void run() {
        // Types 0 and 8 count every file once, other types add the count to the first file's category
        if (type == 0 || type == 8) {
            // For example, type 8 with three files adds 1 three times, each to that file's own
            // category.
            for (File file : (ArrayList<File>) files) {
                SendUsageRecord.getInstance().addCount(SendUsageRecord.getCategory(file), 1);
            }
        } else {
            // An empty list records nothing even when count is positive; for example, type 3 with
            // count 5 and no files.
            if (files.size() > 0) {
                File file = (File) files.get(0);
                SendUsageRecord.getInstance().addCount(SendUsageRecord.getCategory(file), count);
            }
        }
    }
}
