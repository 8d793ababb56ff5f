/*
 * Background part of a multi-delete. It deletes every file selected at subscribe time, then emits
 * true once and completes.
 */
package com.brivanix.kuaiya.web.ui.gif;

import java.io.File;
import java.util.ArrayList;

import app.base.file.FileUtils;

class MultiDeleteEmitter implements io.reactivex.ObservableOnSubscribe<Boolean> {
    final MultiDeleteClickListener listener;

    MultiDeleteEmitter(MultiDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Boolean> emitter) {
        // Iterates a copy of the selection rather than the adapter's own collection.
        ArrayList<File> fileArrayList = new ArrayList<>(listener.fragment.dataAdapter.getSelectedItems());
        for (File file : fileArrayList) {
            FileUtils.delete(file, true);
        }
        // true is emitted whatever each FileUtils.delete call returned.
        emitter.onNext(true);
        emitter.onComplete();
    }
}
