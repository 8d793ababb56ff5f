/*
 * Click handler for the share button that passes a tap on to the ShareView's listener, and does
 * nothing when no listener is set.
 */
package com.brivanix.kuaiya.ws.component.view;

import android.view.View;

class ShareActionClickListener implements View.OnClickListener {
    final ShareView shareView;

    ShareActionClickListener(ShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onClick(View view) {
        if (shareView.listener != null) {
            shareView.listener.onShareAction();
        }
    }
}
