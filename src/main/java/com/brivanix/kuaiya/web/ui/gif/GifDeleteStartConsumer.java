/*
 * Runs when the single-file delete is subscribed and shows the R.string.cy progress dialog before
 * the work starts.
 */
package com.brivanix.kuaiya.web.ui.gif;

import com.brivanix.kuaiya.filez.R;

import io.reactivex.disposables.Disposable;

class GifDeleteStartConsumer implements io.reactivex.functions.Consumer<Disposable> {
    final GifDeleteClickListener listener;

    GifDeleteStartConsumer(GifDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Disposable disposable) {
        listener.fragment.showProgressDialog(R.string.cy, true);
    }
}
