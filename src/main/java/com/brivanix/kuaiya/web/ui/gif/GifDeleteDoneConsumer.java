/*
 * Runs on the result of a single-file delete set up by GifDeleteClickListener. It updates the
 * fragment once that listener's file is gone.
 */
package com.brivanix.kuaiya.web.ui.gif;

import com.brivanix.kuaiya.web.ui.send.SendFileChangeReport;

class GifDeleteDoneConsumer implements io.reactivex.functions.Consumer<Boolean> {
    final GifDeleteClickListener listener;

    GifDeleteDoneConsumer(GifDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Boolean aBoolean) {
        // Removes the listener's file from the adapter. The edit count and action view are
        // refreshed only while edit mode is on.
        listener.fragment.dataAdapter.removeItem(listener.file);
        if (listener.fragment.dataAdapter.isEditMode()) {
            listener.fragment.refreshEditNum();
            listener.fragment.updateActionView();
        }
        // An emptied list switches the fragment's view state via updateViewStates(false, true).
        if (listener.fragment.dataAdapter.isEmpty()) {
            listener.fragment.updateViewStates(false, true);
        }
        listener.fragment.updateScrollState();
        // Tells file-change listeners elsewhere that a file was removed.
        SendFileChangeReport.notifyFileChanged();
    }
}
