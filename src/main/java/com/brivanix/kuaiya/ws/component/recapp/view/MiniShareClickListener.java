/*
 * Click handler for the action icon; it ignores the clicked view and forwards to onActionClick,
 * which opens, installs or downloads the app.
 */
package com.brivanix.kuaiya.ws.component.recapp.view;

import android.view.View;

class MiniShareClickListener implements View.OnClickListener {

    final RecAppView view;

    MiniShareClickListener(RecAppView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.view.onActionClick();
    }
}
