/*
 * Runs when the record-loading Observable is subscribed and shows a progress dialog on the
 * activity, with the second argument false, before the background start begins.
 */
package com.brivanix.kuaiya.web.ui.useRecord;

import com.brivanix.kuaiya.filez.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

class LoadingConsumer implements Consumer<Disposable> {

    final BaseUseRecordActivity activity;

    LoadingConsumer(BaseUseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Disposable disposable) {
        activity.showProgressDialog(R.string.ec, false);
    }
}
