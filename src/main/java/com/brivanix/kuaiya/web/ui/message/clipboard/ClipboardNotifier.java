/*
 * Singleton broadcaster for clipboard changes. notifyChanged() hands the broadcaster a new
 * ChangeNotifier, which calls onChanged() on each listener it is given. clearInstance() drops the
 * singleton, so the next getInstance() builds a fresh one.
 */
package com.brivanix.kuaiya.web.ui.message.clipboard;

import app.common.ListenerBroadcaster;

public class ClipboardNotifier extends ListenerBroadcaster<ClipboardNotifier.ChangeListener> {
    private static ClipboardNotifier instance;

    public static ClipboardNotifier getInstance(){
        if (instance == null) {
            synchronized (ClipboardNotifier.class) {
                if (instance == null) {
                    instance = new ClipboardNotifier();
                }
            }
        }
        return instance;
    }

    @Override
    protected void clearInstance(){
        instance = null;
    }

    public interface ChangeListener {
        void onChanged();
    }

    public void notifyChanged() {
        ChangeNotifier notifierCracker = new ChangeNotifier(this);
        broadcast(notifierCracker);
    }
}
