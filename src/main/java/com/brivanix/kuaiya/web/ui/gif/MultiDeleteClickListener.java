/*
 * Confirm handler for deleting the selection. It runs the file deletes off the main thread and
 * updates the fragment when they finish.
 */
package com.brivanix.kuaiya.web.ui.gif;

import android.view.View;

import common.framework.app.core.business.stats.EventTracker;
import app.base.executor.BackgroundExecutor;

class MultiDeleteClickListener implements View.OnClickListener {
    final GifFragment fragment;

    MultiDeleteClickListener(GifFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The subscribeOn nearest the source wins, so MultiDeleteEmitter deletes on the background
        // executor. doOnSubscribe sits above the main-thread subscribeOn, so the progress dialog
        // opens on the main thread. observeOn delivers the done consumer on the main thread.
        io.reactivex.Observable.create(new MultiDeleteEmitter(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(BackgroundExecutor.getInstance().getExecutor()))
                .doOnSubscribe(new MultiDeleteStartConsumer(this))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new MultiDeleteDoneConsumer(this));
        // These run as soon as subscribe returns, while the deletes may still be in progress.
        fragment.onMultiDeleteStart();
        EventTracker.track("webgif_multidelete");
    }
}
