/*
 * Click handler that deletes one GIF file off the main thread through an RxJava Observable, with a
 * start hook and a completion consumer, then marks the owning fragment's preview dirty and records
 * a delete event. The deletion itself runs in GifDeleteSubscriber, which reads the file field set
 * here.
 */
package com.brivanix.kuaiya.web.ui.gif;

import android.view.View;

import app.base.executor.BackgroundExecutor;
import common.framework.app.core.business.stats.EventTracker;

import java.io.File;

class GifDeleteClickListener implements View.OnClickListener {
    final GifFragment fragment;
    final File file;

    GifDeleteClickListener(GifFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        // Delete the file on a background executor and report back on the main thread
        io.reactivex.Observable.create(new GifDeleteSubscriber(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(BackgroundExecutor.getInstance().getExecutor()))
                .doOnSubscribe(new GifDeleteStartConsumer(this))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new GifDeleteDoneConsumer(this));
        // These two calls run right after subscribing and do not wait for the delete, so they may
        // finish before the file is gone.
        fragment.markPreviewDirty();
        EventTracker.track("webgif_delete");
    }
}
