/*
 * Builds and shows the authorization failure dialog with the message resource chosen by
 * AuthStatusListener, running on the UI thread. The dialog cannot be cancelled, and its single
 * button finishes the activity through DismissClickListener.
 */
package com.brivanix.kuaiya.web.ui.link.scan;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;

class ShowAuthMessageRunnable implements Runnable {
    final AuthStatusListener parent;
    final int messageResId;

    ShowAuthMessageRunnable(AuthStatusListener authStatusListener, int res) {
        parent = authStatusListener;
        messageResId = res;
    }

    @Override
    public void run() {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(parent.activity);
        builder.setTitleRes(R.string.hb);
        builder.messageRes(messageResId);
        // DismissClickListener reaches the activity through this runnable's parent field, so that
        // field must stay set.
        builder.setMiddleButton(R.string.h7, DialogButtonStyle.PRESS_BLUE, new DismissClickListener(this));
        builder.setCancelable(false);
        builder.show();
    }
}
