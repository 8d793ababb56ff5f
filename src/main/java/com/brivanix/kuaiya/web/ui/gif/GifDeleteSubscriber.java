/*
 * Deletes the listener's file, then emits a single true followed by completion, on whichever
 * scheduler the subscribing chain selects.
 */
package com.brivanix.kuaiya.web.ui.gif;

import app.base.file.FileUtils;

class GifDeleteSubscriber implements io.reactivex.ObservableOnSubscribe<Boolean> {
    final GifDeleteClickListener listener;

    GifDeleteSubscriber(GifDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Boolean> emitter) {
        FileUtils.delete(listener.file, true);
        emitter.onNext(true);
        emitter.onComplete();
    }
}
