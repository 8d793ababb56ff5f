/*
 * Shows the delete progress dialog as the single-delete chain is subscribed, on the main thread
 * and before the background deletion is scheduled.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.base;

import com.brivanix.kuaiya.filez.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

class SingleDeleteStartConsumer implements Consumer<Disposable> {
    final SingleDeleteClickListener click;

    SingleDeleteStartConsumer(SingleDeleteClickListener click) {
        this.click = click;
    }

    @Override
    public void accept(Disposable disposable) {
        click.fragment.showProgressDialog(R.string.cy, true);
    }
}
