/*
 * Starts deleting one file when the confirm button is pressed. SingleDeleteSubscriber deletes it
 * on the background executor, SingleDeleteStartConsumer shows progress on the main thread at
 * subscription, and SingleDeleteSuccessConsumer removes the row on the main thread. The hook and
 * tracking event run right after starting, without waiting.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.base;

import android.view.View;

import app.base.executor.BackgroundExecutor;
import common.framework.app.core.business.stats.EventTracker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

class SingleDeleteClickListener implements View.OnClickListener {
    final InboxBaseFragment fragment;
    final File file;

    SingleDeleteClickListener(InboxBaseFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        // Threads are arranged as in the multi-delete chain: background executor for the work,
        // main thread for the progress dialog and the result.
        Observable.create(new SingleDeleteSubscriber(this))
                .subscribeOn(Schedulers.from(BackgroundExecutor.getInstance().getExecutor()))
                .doOnSubscribe(new SingleDeleteStartConsumer(this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleDeleteSuccessConsumer(this));

        fragment.onDeleteClicked();

        EventTracker.track("inboxdetail_singledelete");
    }


}
