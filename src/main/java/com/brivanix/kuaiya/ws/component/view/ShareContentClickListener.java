/*
 * Click handler for the whole share card that reports a tap through the same onShareAction
 * callback as the button, when a listener exists.
 */
package com.brivanix.kuaiya.ws.component.view;

import android.view.View;

class ShareContentClickListener implements View.OnClickListener {
    final ShareView shareView;

    ShareContentClickListener(ShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onClick(View view) {
        if (shareView.listener != null) {
            shareView.listener.onShareAction();
        }
    }
}
