/*
 * Deletes the selected files on the background executor, reports them to FileRecordManager when
 * the fragment's isAdFree holds, and then emits a single true value that
 * MultiDeleteSuccessConsumer acts on.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.base;

import common.lib.base.app.logic.transfer.record.store.FileRecordManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;

class MultiDeleteSubscriber implements ObservableOnSubscribe<Boolean> {
    final MultiDeleteClickListener click;

    MultiDeleteSubscriber(MultiDeleteClickListener click) {
        this.click = click;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> e) {
        // Works on a copy of the selection, and the same copy is later handed to
        // FileRecordManager.
        ArrayList<File> files = new ArrayList<>(click.fragment.dataAdapter.getSelectedItems());
        for (File file : files) {
            click.fragment.deleteFile(file);
        }

        if (click.fragment.isAdFree()) {
            FileRecordManager.getInstance().onFilesDeleted(files);
        }

        e.onNext(true);
        e.onComplete();
    }
}
