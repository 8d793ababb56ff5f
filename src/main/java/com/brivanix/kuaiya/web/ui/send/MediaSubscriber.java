/*
 * Background step of loadMediaItems: emits one Boolean from
 * ClipboardMessageStore.hasPendingMessages and completes, so LoadedConsumer receives a single
 * value per load.
 */
package com.brivanix.kuaiya.web.ui.send;

import com.brivanix.kuaiya.web.ui.message.clipboard.ClipboardMessageStore;

class MediaSubscriber implements io.reactivex.ObservableOnSubscribe<Boolean> {

    final BaseSendFragment fragment;

    MediaSubscriber(BaseSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Boolean> e) {
        e.onNext(ClipboardMessageStore.getInstance().hasPendingMessages());
        e.onComplete();
    }
}
