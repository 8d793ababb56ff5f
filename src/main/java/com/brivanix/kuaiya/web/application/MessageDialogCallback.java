/*
 * Answers sync requests by asking the user in a dialog. The owner's messageDialogRef keeps a weak
 * reference to the current dialog, so a new request can close the one already shown. The two
 * buttons pass the answer to the request's status listener as success or failure.
 */
package com.brivanix.kuaiya.web.application;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;

import java.lang.ref.WeakReference;

import app.server.handlers.state.DeviceInfo;
import app.events.sync.SyncSource;
import core.sdk.lib.kit.util.res.ResourcesUtil;

class MessageDialogCallback implements SyncSource.SyncEventListener {

    final AppController owner;

    MessageDialogCallback(AppController owner) {
        this.owner = owner;
    }

    @Override
    public void onSyncRequest(final DeviceInfo deviceInfo, final SyncSource.SyncStatusListener listener) {
        try {
            // Read through the weak reference, so a dialog that has already been collected comes
            // back as null and is skipped.
            final MessageDialog oldDialog;
            if (owner.messageDialogRef != null) {
                oldDialog = owner.messageDialogRef.get();
            } else {
                oldDialog = null;
            }

            // Closing the earlier dialog first means a new request replaces the old one on screen
            // instead of stacking on top of it.
            if (oldDialog != null && oldDialog.isShowing()) {
                oldDialog.dismiss();
            }

            MessageDialog.MessageDialogBuilder dialogBuilder = new MessageDialog.MessageDialogBuilder(ActivityTracker.getBaseActivity());
            dialogBuilder.setTitleRes(R.string.c9);
            dialogBuilder.message(String.format(ResourcesUtil.getString(R.string.ln), deviceInfo.toString()));
            dialogBuilder.setLeftButton(R.string.fu, new CancelClickListener(MessageDialogCallback.this, listener));
            dialogBuilder.setRightButton(R.string.bn, DialogButtonStyle.BLUE, new ConfirmClickListener2(MessageDialogCallback.this, listener));
            // Not cancelable, so the back key or a tap outside cannot close the dialog; the user
            // has to pick one of the two buttons.
            dialogBuilder.setCancelable(false);
            MessageDialog dialog = dialogBuilder.show();
            // Held weakly so the owner does not keep the dialog, or the activity it was built on,
            // alive after it closes.
            owner.messageDialogRef = new WeakReference<MessageDialog>(dialog);
        } catch (Exception | Error e) {
            e.printStackTrace();
            // If building or showing the dialog throws, the request is rejected, so the caller
            // still receives an answer.
            if (listener != null) {
                listener.onSyncFailure();
            }
        }
    }

    @Override
    public void onAutoSyncChanged(boolean isOpen) {
    }
}
