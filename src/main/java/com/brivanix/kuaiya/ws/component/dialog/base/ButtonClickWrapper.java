/*
 * Click listener attached to each dialog button: it dismisses the dialog first, then forwards the
 * click to the caller's listener if one was given.
 */
package com.brivanix.kuaiya.ws.component.dialog.base;

import android.view.View;

class ButtonClickWrapper implements View.OnClickListener {
    final BaseWrapperDialog dialog;
    final View.OnClickListener listener;

    ButtonClickWrapper(BaseWrapperDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null)
            listener.onClick(v);
    }
}
