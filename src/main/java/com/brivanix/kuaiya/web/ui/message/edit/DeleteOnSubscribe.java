/*
 * Observable source for deleteMessage(): on the subscribing background thread, it asks the view
 * model to delete the message, then emits a single true and completes.
 */
package com.brivanix.kuaiya.web.ui.message.edit;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.brivanix.kuaiya.web.ui.message.model.DmMessage;

class DeleteOnSubscribe implements ObservableOnSubscribe<Boolean> {

    final MessageEditActivity activity;
    final DmMessage message;

    DeleteOnSubscribe(MessageEditActivity activity, DmMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        activity.viewModel.deleteMessage(message);
        // The value is always true; DeleteResultConsumer ignores it and treats the emission only
        // as the signal to finish.
        emitter.onNext(true);
        emitter.onComplete();
    }

}
