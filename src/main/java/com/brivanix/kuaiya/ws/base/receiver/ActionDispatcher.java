/*
 * Creates one process-wide dispatcher on first use and passes each received Intent and its action
 * to every ActionListener by wrapping them in an ActionNotifier, which goes to the inherited
 * broadcast method.
 */
package com.brivanix.kuaiya.ws.base.receiver;

import android.content.Intent;

import app.common.ListenerBroadcaster;

public class ActionDispatcher extends ListenerBroadcaster<ActionDispatcher.ActionListener> {

    private static ActionDispatcher instance;

    /**
     * Uses double-checked creation under the class lock, so concurrent first calls still build
     * only one dispatcher.
     */
    public static ActionDispatcher getInstance() {
        if (instance == null) {
            synchronized (ActionDispatcher.class) {
                if (instance == null) {
                    instance = new ActionDispatcher();
                }
            }
        }
        return instance;
    }

    public void dispatch(final Intent intent, final String action) {
        broadcast(new ActionNotifier(this, intent, action));
    }

    @Override
    protected void clearInstance() {
        // Drops the singleton, so the next getInstance call builds a new dispatcher.
        instance = null;
    }

    public interface ActionListener {
        void onAction(Intent intent, String action);
    }
}
