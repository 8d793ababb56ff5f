/*
 * Set on the delete dialog's red button by showDeleteDialog(); a click passes the message captured
 * then to deleteMessage().
 */
package com.brivanix.kuaiya.web.ui.message.edit;

import android.view.View;

import com.brivanix.kuaiya.web.ui.message.model.DmMessage;

class DeleteClickListener implements View.OnClickListener {

    final DmMessage message;
    final MessageEditActivity activity;

    DeleteClickListener(MessageEditActivity activity, DmMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        activity.deleteMessage(message);
    }
}
