/*
 * Deletes one file on the background executor, reports it to FileRecordManager when isAdFree
 * holds, and then emits a single true value for SingleDeleteSuccessConsumer.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.base;

import common.lib.base.app.logic.transfer.record.store.FileRecordManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class SingleDeleteSubscriber implements ObservableOnSubscribe<Boolean> {
    final SingleDeleteClickListener click;

    SingleDeleteSubscriber(SingleDeleteClickListener click) {
        this.click = click;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> e) {
        click.fragment.deleteFile(click.file);

        if (click.fragment.isAdFree()) {
            FileRecordManager.getInstance().onFileDeleted(click.file);
        }

        e.onNext(true);
        e.onComplete();
    }
}
