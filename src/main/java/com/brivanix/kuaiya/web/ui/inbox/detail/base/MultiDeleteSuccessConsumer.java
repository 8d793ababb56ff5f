/*
 * Runs on the main thread after a multi-delete: it drops the selected rows, leaves edit mode,
 * refreshes the empty state from the adapter, runs the fragment hook and reloads from the view
 * model.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.base;

import io.reactivex.functions.Consumer;

class MultiDeleteSuccessConsumer implements Consumer<Boolean> {
    final MultiDeleteClickListener click;

    MultiDeleteSuccessConsumer(MultiDeleteClickListener click) {
        this.click = click;
    }

    @Override
    public void accept(Boolean result) {
        click.fragment.dataAdapter.removeSelected();
        click.fragment.editView.doCancelEdit();
        click.fragment.updateViewStates(false, click.fragment.dataAdapter.isEmpty());
        click.fragment.openDiscoverOrAdDialog();
        click.fragment.reload();
    }
}
