/*
 * Starts a multi-file delete when the confirm button is pressed. MultiDeleteSubscriber deletes on
 * the background executor, MultiDeleteStartConsumer shows progress on the main thread at
 * subscription, and MultiDeleteSuccessConsumer updates the list on the main thread. The hook and
 * tracking event run right after starting, without waiting.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.base;

import android.view.View;

import app.base.executor.BackgroundExecutor;
import common.framework.app.core.business.stats.EventTracker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class MultiDeleteClickListener implements View.OnClickListener {
    final InboxBaseFragment fragment;

    MultiDeleteClickListener(InboxBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The subscribeOn nearest the source decides where deletion runs; the later main-thread
        // subscribeOn makes the doOnSubscribe callback run on the main thread, and observeOn
        // delivers the result there too.
        Observable.create(new MultiDeleteSubscriber(this))
                .subscribeOn(Schedulers.from(BackgroundExecutor.getInstance().getExecutor()))
                .doOnSubscribe(new MultiDeleteStartConsumer(this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MultiDeleteSuccessConsumer(this));

        fragment.onDeleteClicked();
        EventTracker.track("inboxdetail_multidelete");
    }

}
