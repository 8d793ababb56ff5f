/*
 * Dismisses the activity's progress dialog when posted by dismissProgressDialogDelayed; it does
 * nothing if the activity has finished or no dialog is showing, and failures are printed and
 * swallowed.
 */
package com.brivanix.kuaiya.ws.component.activity.ui;

class DismissProgressDialogTask implements Runnable {
    final BaseUiActivity activity;

    DismissProgressDialogTask(BaseUiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.finished) {
                return;
            }

            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
