/*
 * Shows the delete progress dialog when the multi-delete chain is subscribed, on the main thread
 * and before the background deletion is scheduled.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.base;

import com.brivanix.kuaiya.filez.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

class MultiDeleteStartConsumer implements Consumer<Disposable> {
    final MultiDeleteClickListener click;

    MultiDeleteStartConsumer(MultiDeleteClickListener click) {
        this.click = click;
    }

    @Override
    public void accept(Disposable disposable) {
        click.fragment.showProgressDialog(R.string.cy, true);
    }
}
