package com.brivanix.kuaiya.web.ui.multiLanguage;

import app.common.ListenerBroadcaster;

/**
 * Tells the registered screens that the language was switched, so that they re-label.
 */
public class LanguageManager2 extends ListenerBroadcaster<LanguageManager2.LanguageChangeListener> {
    private static LanguageManager2 instance = null;

    public static LanguageManager2 getInstance() {
        if (instance == null) {
            synchronized (LanguageManager2.class) {
                if (instance == null) {
                    instance = new LanguageManager2();
                }
            }
        }
        return instance;
    }

    /**
     * notifyChanged is true when the layout direction flipped with the language.
     */
    public void notifyLanguageChanged(boolean notifyChanged) {
        broadcast(new LanguageChangeNotifier(this, notifyChanged));
    }

    @Override
    protected void clearInstance() {
        instance = null;
    }

    public interface LanguageChangeListener {
        void onLanguageChanged(boolean notifyChanged);
    }
}
