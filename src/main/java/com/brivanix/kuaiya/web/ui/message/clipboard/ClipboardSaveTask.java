/*
 * Copies the tip flag, message array and timestamp from the store's preferences into one JSON
 * object and overwrites the backup file with it; SaveHandler queues it on BackgroundExecutor.
 */
package com.brivanix.kuaiya.web.ui.message.clipboard;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.file.FileUtils;

class ClipboardSaveTask implements Runnable {

    final ClipboardMessageStore.SaveHandler handler;
    final ClipboardMessageStore manager;

    ClipboardSaveTask(ClipboardMessageStore.SaveHandler handler, ClipboardMessageStore manager) {
        this.handler = handler;
        this.manager = manager;
    }

    @Override
    public void run() {
        JSONObject toFile = new JSONObject();
        try {
            // Key literals must equal the store's key fields; if a put fails, the partial object
            // is still written.
            toFile.put("key_add_tip_v1.5", manager.prefs.getBoolean("key_add_tip_v1.5", false));
            toFile.put("key_clipboard_array", manager.prefs.getString("key_clipboard_array", ""));
            // Missing timestamps default to the current time.
            toFile.put("key_for_update", manager.prefs.getLong("key_for_update", System.currentTimeMillis()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String fileContent = toFile.toString();
        FileUtils.writeString(new File(manager.dataFilePath), fileContent);
    }
}
