/*
 * Holds one Intent and its action. For each listener it is given, it calls onAction with those
 * values.
 */
package com.brivanix.kuaiya.ws.base.receiver;

import android.content.Intent;

import app.common.ListenerBroadcaster;

class ActionNotifier implements ListenerBroadcaster.Listener {
    final ActionDispatcher dispatcher;
    final Intent intent;
    final String action;

    ActionNotifier(ActionDispatcher dispatcher, Intent intent, String action) {
        this.dispatcher = dispatcher;
        this.intent = intent;
        this.action = action;
    }

    /**
     * The cast expects every listener passed here to be an ActionListener. Any other type throws
     * ClassCastException.
     */
    @Override
    public void dispatch(Object listener) {
        ((ActionDispatcher.ActionListener) listener).onAction(intent, action);
    }
}
