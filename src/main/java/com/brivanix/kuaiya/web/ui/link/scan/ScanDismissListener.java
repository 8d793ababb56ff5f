/*
 * Finishes the scan screen whenever its result dialog is dismissed, so the two close together.
 */
package com.brivanix.kuaiya.web.ui.link.scan;

import android.content.DialogInterface;

class ScanDismissListener implements DialogInterface.OnDismissListener {
    final ScanActivity activity;

    ScanDismissListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
