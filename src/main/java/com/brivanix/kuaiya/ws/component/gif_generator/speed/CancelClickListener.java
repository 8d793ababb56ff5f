/*
 * Closes the speed dialog without notifying its listener; dismissing also cancels the pending
 * preview frame messages.
 */
package com.brivanix.kuaiya.ws.component.gif_generator.speed;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final GifSpeedDialog dialog;

    CancelClickListener(GifSpeedDialog dialog7) {
        this.dialog = dialog7;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
