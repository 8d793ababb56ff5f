package com.brivanix.kuaiya.web.application;

import android.view.View;

import app.events.sync.SyncSource;

/**
 * Left dialog button (Reject) reports sync failure. With a null listener the click does nothing.
 */
class CancelClickListener implements View.OnClickListener {

    final MessageDialogCallback owner;

    final SyncSource.SyncStatusListener listener;


    CancelClickListener(MessageDialogCallback owner, SyncSource.SyncStatusListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onSyncFailure();
        }
    }
}
