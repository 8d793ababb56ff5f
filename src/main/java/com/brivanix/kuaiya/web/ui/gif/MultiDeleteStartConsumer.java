/*
 * Shows the R.string.cy progress dialog when the multi-delete Observable is subscribed.
 * MultiDeleteClickListener arranges for that to happen on the main thread.
 */
package com.brivanix.kuaiya.web.ui.gif;

import com.brivanix.kuaiya.filez.R;

import io.reactivex.disposables.Disposable;

class MultiDeleteStartConsumer implements io.reactivex.functions.Consumer<Disposable> {
    final MultiDeleteClickListener listener;

    MultiDeleteStartConsumer(MultiDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Disposable disposable) {
        listener.fragment.showProgressDialog(R.string.cy, true);
    }
}
