package com.brivanix.kuaiya.ws.component.dialog.menu;

import android.view.View;

/**
 * Cancel-button handler for the menu dialog; it only dismisses, with no item callback.
 */
class CancelClickListener implements View.OnClickListener {
    final MenuDialog dialog;

    CancelClickListener(MenuDialog menuDialog) {
        this.dialog = menuDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
