/*
 * Main-thread follow-up to a finished multi-delete. It drops the selected items, leaves edit mode,
 * switches to the empty state if nothing is left and reports the file change.
 */
package com.brivanix.kuaiya.web.ui.gif;

import com.brivanix.kuaiya.web.ui.send.SendFileChangeReport;

class MultiDeleteDoneConsumer implements io.reactivex.functions.Consumer<Boolean> {
    final MultiDeleteClickListener listener;

    MultiDeleteDoneConsumer(MultiDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Boolean aBoolean) {
        // The Boolean is not read. Arriving here only means the emitter finished.
        listener.fragment.dataAdapter.removeSelected();
        listener.fragment.editView.doCancelEdit();
        if (listener.fragment.dataAdapter.isEmpty()) {
            listener.fragment.updateViewStates(false, true);
        }
        listener.fragment.updateScrollState();
        SendFileChangeReport.notifyFileChanged();
    }
}
