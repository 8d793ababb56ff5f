/*
 * Closes the speed dialog first, which stops its preview loop, then passes the selected frame
 * interval to the builder's listener; with no listener set it only closes.
 */
package com.brivanix.kuaiya.ws.component.gif_generator.speed;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final GifSpeedDialog dialog;

    ConfirmClickListener(GifSpeedDialog dialog7) {
        this.dialog = dialog7;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.builder7.listener != null) {
            dialog.builder7.listener.onSpeedSelected(dialog.selectedInterval);
        }
    }
}
