/*
 * Builds the activity's progress dialog on the UI thread. A dialog still showing is dismissed
 * first, and a new one is built with the given message resource and cancelable flag and stored in
 * progressDialog.
 */
package com.brivanix.kuaiya.ws.component.activity.ui;

import com.brivanix.kuaiya.ws.component.dialog.progress.DmProgressDialog;

class ShowProgressDialogTask implements Runnable {
    final BaseUiActivity activity;
    final int messageResId;
    final boolean cancelable;

    ShowProgressDialogTask(BaseUiActivity activity, int messageResId, boolean cancelable) {
        this.activity = activity;
        this.messageResId = messageResId;
        this.cancelable = cancelable;
    }

    @Override
    public void run() {
        // Dismissing first keeps at most one dialog showing when showProgressDialog is called
        // repeatedly.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        DmProgressDialog.DmProgressDialogBuilder builder = new DmProgressDialog.DmProgressDialogBuilder(activity);
        builder.setDescriptionRes(messageResId);
        builder.setCancelable(cancelable);
        activity.progressDialog = builder.show();
    }
}
