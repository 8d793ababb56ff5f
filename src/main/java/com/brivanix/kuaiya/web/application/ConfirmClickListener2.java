package com.brivanix.kuaiya.web.application;

import android.view.View;

import app.events.sync.SyncSource;

/**
 * Right dialog button (Accept) reports sync success. With a null listener the click does nothing.
 */
class ConfirmClickListener2 implements View.OnClickListener {

    final MessageDialogCallback owner;

    final SyncSource.SyncStatusListener listener;


    ConfirmClickListener2(MessageDialogCallback owner, SyncSource.SyncStatusListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onSyncSuccess();
        }
    }
}
