/*
 * Forwards preference changes to ClipboardNotifier only for the message array key; the timestamp,
 * tip flag and unread flag trigger nothing.
 */
package com.brivanix.kuaiya.web.ui.message.clipboard;

import android.content.SharedPreferences;

class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final ClipboardMessageStore manager;

    PrefChangeListener(ClipboardMessageStore manager) {
        this.manager = manager;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("key_clipboard_array")) {
            ClipboardNotifier.getInstance().notifyChanged();
        }
    }
}
