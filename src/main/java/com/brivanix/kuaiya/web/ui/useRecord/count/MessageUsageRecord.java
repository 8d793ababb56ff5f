/*
 * Keeps per-kind message counts (sent, received from PC, received from others) and a new-added
 * counter in a private preferences file. register attaches MessageRecordListener so later scope
 * selections add counts, then backfills counts from the messages already held by
 * ClipboardMessageStore. The backfill has two guards: an in-memory flag allows one attempt per
 * process, and a stored flag allows one completed run per preferences file. Every addCount call
 * also raises the new-added counter, which resetNewAdded clears.
 */
package com.brivanix.kuaiya.web.ui.useRecord.count;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.message.clipboard.ClipboardMessageStore;
import com.brivanix.kuaiya.web.ui.message.model.DmMessage;
import core.sdk.lib.kit.util.res.ResourcesUtil;
import core.sdk.lib.kit.util.pref.PrefUtils;
import app.core.webshare.AppContextHolder;
import app.mobile.transfer.ws.common.event.PreviewEncoder;
import app.events.storage.ScopeSource;

import java.lang.ref.WeakReference;

public class MessageUsageRecord {
    private final String prefName = "DmClipBoardPref";
    private final String sendKey = "pref_key_num_send";
    private final String receivePcKey = "pref_key_num_receive_pc";
    private final String receivePhoneKey = "pref_key_num_receive_phone";
    private final String newAddedKey = "pref_key_message_new_added_num";
    private final String calculatedKey = "pref_key_has_calculate_message_num";
    private WeakReference<SharedPreferences> prefs;

    /**
     * Type codes accepted by addCount, getCount and getColor; keyFor has a key only for these
     * three values.
     */
    public static final int CLIPTYPE_SEND = 2;
    public static final int CLIPTYPE_RECEIVE_PC = 3;
    public static final int CLIPTYPE_RECEIVE_OTHER = 4;

    private static MessageUsageRecord instance;

    public static MessageUsageRecord getInstance() {
        if (null == instance) {
            synchronized (MessageUsageRecord.class) {
                if (null == instance) {
                    instance = new MessageUsageRecord();
                }
            }
        }
        return instance;
    }

    public MessageUsageRecord() {
    }

    private void incrementNewAdded() {
        int impressionNum = getNewAddedNum();
        PrefUtils.put(getPrefs(), newAddedKey, impressionNum + 1);
    }

    private SharedPreferences getPrefs() {
        if(prefs == null || prefs.get() == null){
            // Loaded through the context kept by AppContextHolder, so that holder must already
            // have a context before the first read or write.
            SharedPreferences p = AppContextHolder.getInstance().getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
            prefs = new WeakReference<SharedPreferences>(p);
        }
        return prefs.get();
    }

    private boolean isCalculated() {
        return getPrefs().getBoolean(calculatedKey, false);
    }

    private PreviewEncoder  task = null;
    private void registerTask() {
        task = new PreviewEncoder();
        task.register(ScopeSource.getInstance(), new MessageRecordListener(this));
    }

    private boolean calculated;
    private void calculateMessages() {
        // The in-memory flag is set before the stored flag is checked, so every later call in this
        // process returns at once, whatever the stored flag says.
        if (calculated) return;
        calculated = true;

        if (isCalculated()) {
            return;
        }

        // count the messages already stored
        int numOfSend = 0;
        int numOfReceivePc = 0;
        int numOfReceiveOther = 0;
        ClipboardMessageStore manager = ClipboardMessageStore.getInstance();
        // Each message counts under the first kind it matches, in the order sent, received,
        // system, and a message matching none is left out; for example 3 sent, 2 received and 1
        // system give totals of 3, 2 and 1.
        for (DmMessage message : manager.getMessages()) {
            if (message.isSent()) {
                numOfSend++;
            } else if (message.isReceived()) {
                numOfReceivePc++;
            } else if (message.isSystem()) {
                numOfReceiveOther++;
            }
        }

        // Zero totals are skipped, so an empty store leaves all counters as they were; with the
        // example above the new-added counter rises by 3, one per addCount call.
        if (numOfSend > 0) addCount(CLIPTYPE_SEND, numOfSend);
        if (numOfReceivePc > 0) addCount(CLIPTYPE_RECEIVE_PC, numOfReceivePc);
        if (numOfReceiveOther > 0) addCount(CLIPTYPE_RECEIVE_OTHER, numOfReceiveOther);

        // Stored only after the adds, so if the loop throws, the stored flag stays false, while
        // the in-memory flag still blocks a retry in this process.
        markCalculated();
    }

    private void markCalculated() {
        PrefUtils.put(getPrefs(), calculatedKey, true);
    }

    public int getCount(int type) {
        String key = keyFor(type);
        SharedPreferences preferences = getPrefs();
        return preferences.getInt(key, 0);
    }

    /**
     * 获取总个数
     */
    public int getTotalCount() {
        int totalCount = 0;
        totalCount += getCount(CLIPTYPE_SEND);
        totalCount += getCount(CLIPTYPE_RECEIVE_PC);
        totalCount += getCount(CLIPTYPE_RECEIVE_OTHER);
        return totalCount;
    }

    public int getNewAddedNum() {
        SharedPreferences preferences = getPrefs();
        return preferences.getInt(newAddedKey, 0);
    }

    public void ensureCalculated() {
        calculateMessages();
    }

    /**
     * Attaches the listener first and then runs the one-time backfill through ensureCalculated.
     */
    public void register() {
        registerTask();
        ensureCalculated();
    }

    public void unregister() {
        // Exceptions and Errors from detaching are printed and swallowed, so pause can go on to
        // the remaining recorders.
        try {
            if (task != null) {
                task.unregisterAll();
            }
        }catch(Exception | Error e){
            e.printStackTrace();
        }
    }

    /**
     * The stored count grows by nums while new-added grows by one per call, so
     * addCount(CLIPTYPE_SEND, 5) on a stored 10 leaves 15 and adds 1 to new-added.
     */
    public void addCount(int type, int nums) {
        String key = keyFor(type);
        SharedPreferences preferences = getPrefs();
        int count = preferences.getInt(key, 0);
        PrefUtils.put(getPrefs(), key, count + nums);

        incrementNewAdded();
    }

    public int getColor(int type){
        // A type outside the three codes leaves the resource id at 0 before it reaches
        // ResourcesUtil.
        int colorRes = 0;
        switch (type){
            case CLIPTYPE_SEND:
                colorRes = R.color.hn;
                break;
            case CLIPTYPE_RECEIVE_PC:
                colorRes = R.color.hl;
                break;
            case CLIPTYPE_RECEIVE_OTHER:
                colorRes = R.color.hm;
                break;
        }
        return ResourcesUtil.getColor(colorRes);
    }

    public void resetNewAdded() {
        PrefUtils.put(getPrefs(), newAddedKey, 0);
    }

    private String keyFor(int type) {
        String key = "";
        // CLIPTYPE_RECEIVE_OTHER is stored under the phone-receive key.
        switch (type) {
            case CLIPTYPE_SEND:
                key = sendKey;
                break;
            case CLIPTYPE_RECEIVE_PC:
                key = receivePcKey;
                break;
            case CLIPTYPE_RECEIVE_OTHER:
                key = receivePhoneKey;
                break;
        }
        return key;
    }

}
