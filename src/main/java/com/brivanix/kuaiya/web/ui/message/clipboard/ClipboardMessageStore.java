/*
 * Stores clipboard messages as one JSON array string in private preferences and backs those
 * preferences up to a JSON data file under the app root. Every list change goes through
 * saveMessages(), which rebuilds the whole array, applies it with a fresh timestamp and asks
 * SaveHandler to refresh; SaveHandler runs on its own HandlerThread and hands a ClipboardSaveTask
 * to BackgroundExecutor to write the file. ensureLoaded() restores from that file once and then
 * seeds default tips. A PrefChangeListener registered in the constructor turns array changes into
 * ClipboardNotifier broadcasts.
 */
package com.brivanix.kuaiya.web.ui.message.clipboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import app.sdk.common.lib.core.config.AppFileConfig;
import app.remote.control.RemoteControlSession;
import app.device.lock.SessionManager;
import app.base.file.FileUtils;
import core.app.shared.module.base.handler.refresh.RefreshHandler;
import core.sdk.lib.kit.util.res.ResourcesUtil;
import app.base.executor.BackgroundExecutor;
import app.toast.ToastUtil;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.link.LinkActivity;
import com.brivanix.kuaiya.web.ui.message.model.DmMessage;
import com.brivanix.kuaiya.web.ui.useRecord.count.MessageUsageRecord;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClipboardMessageStore {
    private static ClipboardMessageStore instance;
    /**
     * Built by createHandler() from the constructor; saveMessages() calls requestRefresh() on it,
     * so it must exist before any save.
     */
    private RefreshHandler<ClipboardMessageStore> saveHandler;
    /**
     * Only ensureLoaded() sets this, and nothing resets it, so the restore is attempted at most
     * once per instance.
     */
    private boolean loaded;

    final SharedPreferences prefs;
    private SharedPreferences.OnSharedPreferenceChangeListener prefListener;

    /**
     * These key strings are repeated as literals in ClipboardSaveTask and PrefChangeListener, so
     * renaming one here means changing it there too, or the backup and the broadcasts stop
     * matching.
     */
    private final String clipboardKey = "key_clipboard_array";
    private final String updateKey = "key_for_update";
    private final String addTipKey = "key_add_tip_v1.5";
    private final String unreadKey = "pref_key_has_unread_message";

    /**
     * Root path plus "data"; loadFromFile() reads this file and ClipboardSaveTask overwrites it.
     */
    final String dataFilePath;

    private ClipboardMessageStore() {
        dataFilePath = AppFileConfig.getInstance().getRootPath() + File.separator + "data";
        Context context = ActivityTracker.getApplication();
        String prefFileName = "DmClipBoardPref";
        prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        prefListener = new PrefChangeListener(this);
        prefs.registerOnSharedPreferenceChangeListener(prefListener);
        createHandler();
    }

    private boolean isTipAdded() {
        return prefs.getBoolean(addTipKey, false);
    }

    /**
     * Seeds seven built-in tips at most once per preference file, ahead of the messages already
     * stored. The flag and timestamp are applied before the tips are saved.
     */
    private void addDefaultTips() {
        if (isTipAdded()) {
            return;
        }
        ArrayList<DmMessage> tips = new ArrayList<>();
        tips.add(createTipMessage(R.string.qt, 3));
        tips.add(createTipMessage(R.string.qu, 2));
        tips.add(createTipMessage(R.string.qv, 3));
        tips.add(createTipMessage(R.string.qw, 4));
        tips.add(createTipMessage(R.string.qx, 2));
        tips.add(createTipMessage(R.string.qy, 2));
        tips.add(createTipMessage(R.string.qz, 2));
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(addTipKey, true);
        editor.putLong(updateKey, System.currentTimeMillis());
        editor.apply();
        // Stored messages go after the tips: with three stored messages, the saved list holds ten,
        // the seven tips first.
        tips.addAll(getMessages());
        saveMessages(tips);
    }

    // Restores the preferences from the backup file when they hold no messages
    private void loadFromFile() {
        File file = new File(dataFilePath);
        // With no backup file there is nothing to restore, so only the tips are seeded.
        if (!file.exists()) {
            addDefaultTips();
            return;
        }

        // Preferences that already hold messages take precedence, and the file is not read.
        if (getMessages().size() > 0) {
            return;
        }
        String fileContent = FileUtils.readString(file);
        try {
            JSONObject jsonObject = new JSONObject(fileContent);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(addTipKey, jsonObject.optBoolean(addTipKey));
            editor.putString(clipboardKey, jsonObject.optString(clipboardKey));
            editor.putLong(updateKey, jsonObject.optLong(updateKey));
            // apply() updates the in-memory preferences at once, so the addDefaultTips() call
            // below sees the restored tip flag and does not seed the tips a second time.
            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addDefaultTips();
    }

    public ArrayList<DmMessage> getMessages() {
        // Each call parses afresh into a new list that callers edit and pass to saveMessages(); an
        // empty string, or text that is not a JSON array, gives an empty list.
        String messages = prefs.getString(clipboardKey, "");
        ArrayList<DmMessage> result = new ArrayList<>();
        if (!TextUtils.isEmpty(messages)) {
            try {
                JSONArray array = new JSONArray(messages);
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject object = array.optJSONObject(i);
                    result.add(DmMessage.Companion.fromJson(object));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private int countUnsent() {
        ArrayList<DmMessage> messages = getMessages();
        int count = 0;
        for (DmMessage message : messages) {
            if (!message.mSendSuccess) {
                ++count;
            }
        }
        return count;
    }

    public boolean hasPendingMessages() {
        // Reads through getInstance(), not this; true when any message has mSendSuccess false or
        // the unread flag is set.
        boolean hasPendingMessages = getInstance().countUnsent() > 0;
        boolean hasUnreadMessages = getInstance().hasUnreadMessage();
        return hasPendingMessages || hasUnreadMessages;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void createHandler() {
        // Each call starts a new thread and replaces saveHandler.
        HandlerThread broadcastMessageThread = new HandlerThread("WebShareMessage");
        broadcastMessageThread.start();
        saveHandler = new SaveHandler(this, 3000, broadcastMessageThread.getLooper());
    }

    public void ensureLoaded() {
        if (loaded) {
            return;
        }
        // Set before loadFromFile(), so a restore that fails to parse is not retried on later
        // calls.
        loaded = true;
        loadFromFile();
    }

    public void unregisterListener() {
        // Afterwards, array changes no longer reach ClipboardNotifier; a second call does nothing.
        if (prefListener != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
            prefListener = null;
        }
    }

    // Writes the stored preferences to the backup file on a background thread
    static class SaveHandler extends RefreshHandler<ClipboardMessageStore> {
        private SaveHandler(ClipboardMessageStore store, int timeout, Looper looper) {
            super(store, timeout, looper);
        }

        @Override
        public void onRefresh() {
            ClipboardMessageStore store = getTarget();
            if (isManagerNull(store)) {
                return;
            }
            // The file write runs on BackgroundExecutor rather than on the handler's thread.
            BackgroundExecutor.getInstance().execute(new ClipboardSaveTask(this, store));
        }

        private boolean isManagerNull(ClipboardMessageStore manager) {
            return manager == null;
        }
    }


    private DmMessage createTipMessage(int resId, int mime) {
        return new DmMessage(mime, ResourcesUtil.getString(resId), true);
    }

    public static ClipboardMessageStore getInstance() {
        // The first call builds the store, which opens the preferences, registers the listener and
        // starts the save thread.
        if (instance == null) {
            synchronized (ClipboardMessageStore.class) {
                if (instance == null) {
                    instance = new ClipboardMessageStore();
                }
            }
        }
        return instance;
    }

    public void addMessage(DmMessage message) {
        ArrayList<DmMessage> messages = getMessages();
        messages.add(message);
        saveMessages(messages);
    }

    public void removeMessages(List<DmMessage> toRemove) {
        ArrayList<DmMessage> messages = getMessages();
        for (DmMessage removeMe : toRemove) {
            // ArrayList.remove(Object) matches by DmMessage.equals and drops only the first equal
            // entry; unmatched entries are ignored, and the list is saved even if nothing changed.
            messages.remove(removeMe);
        }
        saveMessages(messages);
    }

    public void removeMessage(DmMessage message) {
        ArrayList<DmMessage> messages = new ArrayList<>();
        messages.add(message);
        removeMessages(messages);
    }

    public void replaceMessage(DmMessage oldMessage, DmMessage newMessage) {
        // Two separate saves: the array is written twice, and the new message ends up last rather
        // than in the old one's place.
        removeMessage(oldMessage);
        addMessage(newMessage);
    }

    public boolean sendMessage(DmMessage message) {
        JSONArray array = new JSONArray();
        // Only the text is sent, as a one-element array.
        array.put(message.mContent);
        return sendToDevices(array);
    }

    private void saveMessages(List<DmMessage> messages) {
        JSONArray array = new JSONArray();
        for (DmMessage message : messages) {
            array.put(message.toJsonObject());
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(clipboardKey, array.toString());
        editor.putLong(updateKey, System.currentTimeMillis());
        editor.apply();
        saveHandler.requestRefresh();
    }


    public boolean sendToDevices(JSONArray array) {
        if (!SessionManager.getInstance().hasClients()) {
            return false;
        }

        // Without an open socket a toast is shown, and nothing is sent or counted.
        boolean webOpen = RemoteControlSession.getInstance().isSocketOpen(3);
        if (!webOpen) {
            ToastUtil.show(R.string.qr);
            return false;
        }
        String json = array.toString();
        if (!TextUtils.isEmpty(json)) {
            RemoteControlSession.getInstance().sendUploadMessage(json);
        }

        MessageUsageRecord.getInstance().addCount(2, array.length());
        return true;
    }

    public boolean hasUnreadMessage() {
        return prefs.getBoolean(unreadKey, false);
    }

    public void setHasUnreadMessage(boolean unread) {
        // This key does not trigger a broadcast, because PrefChangeListener reacts only to the
        // array key.
        prefs.edit().putBoolean(unreadKey, unread).apply();
    }

    public static boolean launchLinkIfNeeded(BaseActivity activity) {
        // Returns true only when no client is connected and LinkActivity was started instead, so
        // callers stop their own action.
        if (SessionManager.getInstance().hasClients()) {
            return false;
        }
        LinkActivity.start(activity);
        return true;
    }
}
