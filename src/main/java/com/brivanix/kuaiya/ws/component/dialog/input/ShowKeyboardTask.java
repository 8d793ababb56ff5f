package com.brivanix.kuaiya.ws.component.dialog.input;

import app.layout.DensityUtil;

/**
 * Posted by InputDialog.show: makes the dialog's field focusable, focuses it, then opens the soft
 * keyboard on it.
 */
class ShowKeyboardTask implements Runnable {
    final InputDialog dialog;

    ShowKeyboardTask(InputDialog inputDialog) {
        this.dialog = inputDialog;
    }

    @Override
    public void run() {
        this.dialog.editText.setFocusable(true);
        this.dialog.editText.setFocusableInTouchMode(true);
        this.dialog.editText.requestFocus();
        DensityUtil.showKeyboard(this.dialog.editText);
    }
}
