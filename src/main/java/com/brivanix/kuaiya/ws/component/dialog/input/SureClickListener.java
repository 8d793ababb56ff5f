package com.brivanix.kuaiya.ws.component.dialog.input;

import android.view.View;

/**
 * Confirm-button handler: hands the field's current text to the dialog's listener, does nothing
 * when none is set, never dismisses.
 */
class SureClickListener implements View.OnClickListener {
    final InputDialog dialog;

    SureClickListener(InputDialog inputDialog) {
        this.dialog = inputDialog;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog.sureClickListener != null) {
            this.dialog.sureClickListener.onSure(this.dialog.getInput());
        }
    }
}
