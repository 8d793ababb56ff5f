/*
 * Observable source that starts UseRecordManager on the thread it is subscribed on. It then emits
 * a single true and completes, so the downstream consumer runs only after the start has finished.
 */
package com.brivanix.kuaiya.web.ui.useRecord;

import com.brivanix.kuaiya.web.ui.useRecord.count.UseRecordManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class RecordLoadEmitter implements ObservableOnSubscribe<Boolean> {

    final BaseUseRecordActivity activity;

    RecordLoadEmitter(BaseUseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        UseRecordManager.getInstance().start();
        emitter.onNext(true);
        emitter.onComplete();
    }
}
