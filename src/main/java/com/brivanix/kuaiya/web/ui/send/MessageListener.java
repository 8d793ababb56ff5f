/*
 * On each clipboard change, queues message 0 on the refresh handler, which reruns the background
 * pending-message check rather than only redrawing.
 */
package com.brivanix.kuaiya.web.ui.send;

import com.brivanix.kuaiya.web.ui.message.clipboard.ClipboardNotifier;

class MessageListener implements ClipboardNotifier.ChangeListener {

    final BaseSendFragment fragment;

    MessageListener(BaseSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        fragment.refreshHandler.sendEmptyMessage(0);
    }
}
