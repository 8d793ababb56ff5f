/*
 * Carries one direction flag to a broadcaster, which calls dispatch for each registered listener.
 * dispatch casts the listener to LanguageChangeListener, so any other listener type throws
 * ClassCastException.
 */
package com.brivanix.kuaiya.web.ui.multiLanguage;

import app.common.ListenerBroadcaster;

class LanguageChangeNotifier implements ListenerBroadcaster.Listener {
    final LanguageManager2 listener;
    final boolean notifyChanged;

    LanguageChangeNotifier(LanguageManager2 listener, boolean notifyChanged) {

        this.listener = listener;
        this.notifyChanged = notifyChanged;
    }

    @Override
    public void dispatch(Object listener) {
        ((LanguageManager2.LanguageChangeListener) listener).onLanguageChanged(notifyChanged);
    }
}
