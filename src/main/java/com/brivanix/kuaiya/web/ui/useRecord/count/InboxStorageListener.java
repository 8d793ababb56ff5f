/*
 * Each time a file is written to storage, it classifies the file with FileTypeUtil. It then raises
 * both that type's count and the new-added tally in InboxRecordManager; a type outside 1 to 7
 * still raises the tally.
 */
package com.brivanix.kuaiya.web.ui.useRecord.count;

import shared.lib.android.common.module.transfer.core.file.FileTypeUtil;
import app.events.storage.StorageSource;

import java.io.File;

class InboxStorageListener extends StorageSource.StorageListener {

    final InboxRecordManager manager;

    InboxStorageListener(InboxRecordManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFileWritten(File file) {
        int type = FileTypeUtil.getFileType(file);
        manager.incrementCount(type);
        manager.incrementNewAdded();
    }
}
