/*
 * Adapts a ListenerBroadcaster dispatch to ChangeListener: each listener object the broadcaster
 * passes in is cast and told onChanged().
 */
package com.brivanix.kuaiya.web.ui.message.clipboard;

import app.common.ListenerBroadcaster;

class ChangeNotifier implements ListenerBroadcaster.Listener {

    final ClipboardNotifier notifier;

    ChangeNotifier(ClipboardNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void dispatch(Object listener) {
        ClipboardNotifier.ChangeListener changeListener = (ClipboardNotifier.ChangeListener) listener;
        changeListener.onChanged();
    }
}
