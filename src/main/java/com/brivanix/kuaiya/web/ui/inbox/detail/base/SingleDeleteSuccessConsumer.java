/*
 * Runs on the main thread after a single delete: it calls the fragment hook, removes the file's
 * row and reloads; unlike the multi-delete path, it does not call updateViewStates.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.base;

import io.reactivex.functions.Consumer;

class SingleDeleteSuccessConsumer implements Consumer<Boolean> {
    final SingleDeleteClickListener click;

    SingleDeleteSuccessConsumer(SingleDeleteClickListener click) {
        this.click = click;
    }

    @Override
    public void accept(Boolean result) {
        click.fragment.openDiscoverOrAdDialog();
        click.fragment.dataAdapter.removeItem(click.file);

        click.fragment.reload();
    }
}
