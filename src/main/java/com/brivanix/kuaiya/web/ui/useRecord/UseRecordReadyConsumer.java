/*
 * Receives the completion signal of the record start. It closes the progress dialog after a delay
 * and then shares the link.
 */
package com.brivanix.kuaiya.web.ui.useRecord;

import io.reactivex.functions.Consumer;

class UseRecordReadyConsumer implements Consumer<Boolean> {

    final BaseUseRecordActivity activity;

    UseRecordReadyConsumer(BaseUseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean aBoolean) {
        activity.dismissProgressDialogDelayed();
        activity.shareLink();
    }
}
