package com.brivanix.kuaiya.web.ui.multiLanguage;

import common.core.event.ListenerBroadcaster;

/**
 * Forwards notifyChanged to every registered listener. Each listener must implement
 * LanguageChangeListener, or the cast throws.
 */
class LanguageChangeNotifier implements ListenerBroadcaster.Listener {
    final LanguageManager2 listener;
    final boolean notifyChanged;

    LanguageChangeNotifier(LanguageManager2 listener, boolean notifyChanged) {

        this.listener = listener;
        this.notifyChanged = notifyChanged;
    }

    @Override
    public void onNotify(Object listener) {
        ((LanguageManager2.LanguageChangeListener) listener).onLanguageChanged(notifyChanged);
    }
}
