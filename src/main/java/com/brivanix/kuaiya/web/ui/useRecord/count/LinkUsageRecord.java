/*
 * Counts how many times a link was made over each of four connection types, keeping one integer
 * per type plus a "new added" counter in a private preferences file. recordLink reads the current
 * session state and maps it through keyFor to a preference key. It then bumps both that type's
 * count and the new-added count. getCount and getTotalCount read the counts back, and
 * resetNewAdded zeroes only the new-added counter. register attaches a visibility listener through
 * a PreviewEncoder, and unregister detaches it again.
 */
package com.brivanix.kuaiya.web.ui.useRecord.count;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import core.sdk.lib.kit.util.res.ResourcesUtil;
import core.sdk.lib.kit.util.pref.PrefUtils;
import app.mobile.transfer.ws.common.event.PreviewEncoder;
import app.device.lock.SessionManager;
import app.events.visibility.VisibilitySource;

import java.lang.ref.WeakReference;

public class LinkUsageRecord {
    private final String prefName = "pref_name_linkfragment";
    private final String wlanKey = "pref_key_num_wlan";
    private final String wifiDirectKey = "pref_key_num_wifi_direct";
    private final String wifiApKey = "pref_key_num_wifi_ap";
    private final String mobileKey = "pref_key_num_4g";
    private final String newAddedKey = "pref_key_link_new_added_num";
    /**
     * Held weakly so this object does not pin the preferences; getPrefs loads them again from the
     * application whenever the reference has been cleared.
     */
    private WeakReference<SharedPreferences> prefs;
    private static LinkUsageRecord instance;

    /**
     * Lazily creates the one shared instance; the second null check inside the class lock keeps
     * two threads that both saw null from each building one.
     */
    public static LinkUsageRecord getInstance() {
        if (null == instance) {
            synchronized (LinkUsageRecord.class) {
                if (null == instance) {
                    instance = new LinkUsageRecord();
                }
            }
        }
        return instance;
    }

    private LinkUsageRecord() {
    }

    /**
     * Adds one to the new-added counter; it only drops back to zero through resetNewAdded.
     */
    private void incrementNewAdded() {
        int impressionNum = getNewAddedNum();
        PrefUtils.put(getPrefs(), newAddedKey, impressionNum + 1);
    }

    private SharedPreferences getPrefs() {
        if(prefs == null || prefs.get() == null){
            SharedPreferences p = ActivityTracker.getApplication().getSharedPreferences(prefName, Context.MODE_PRIVATE);
            prefs = new WeakReference<SharedPreferences>(p);
        }
        return prefs.get();
    }

    /**
     * A type that was never recorded reads as 0, because getInt falls back to its default for a
     * missing key.
     */
    public int getCount(int type) {
        String key = keyFor(type);
        SharedPreferences preferences = getPrefs();
        return preferences.getInt(key, 0);
    }

    public void resetNewAdded() {
        PrefUtils.put(getPrefs(), newAddedKey, 0);
    }

    /**
     * 获取总个数
     */
    public int getTotalCount() {
        // Sums the four per-type counters, for example 3 WLAN plus 1 Wi-Fi AP plus 0 of the others
        // gives 4.
        int totalCount = 0;
        totalCount += getCount(1);
        totalCount += getCount(2);
        totalCount += getCount(3);
        totalCount += getCount(4);
        return totalCount;
    }

    public int getNewAddedNum() {
        SharedPreferences preferences = getPrefs();
        return preferences.getInt(newAddedKey, 0);
    }

    private PreviewEncoder task = null;

    public void register() {
        task = new PreviewEncoder();
        task.register(VisibilitySource.getInstance(), new LinkVisibilityListener(this));
    }

    public void unregister() {
        // Failures while detaching, Errors included, are printed and swallowed, so a caller such
        // as pause never gets an exception from here.
        try {
            if (task != null) {
                task.unregisterAll();
            }
        }catch(Exception | Error e){
            e.printStackTrace();
        }
    }

    /**
     * Maps types 1 to 4 to color resources in the same order keyFor uses for keys; any other type
     * leaves the resource id at 0.
     */
    public int getColor(int type){
        int colorRes = 0;
        switch (type){
            case 1:
                colorRes = R.color.hk;
                break;
            case 2:
                colorRes = R.color.hj;
                break;
            case 3:
                colorRes = R.color.hi;
                break;
            case 4:
                colorRes = R.color.hh;
                break;
        }
        return ResourcesUtil.getColor(colorRes);
    }

    public void recordLink() {
        // The state from SessionManager is used directly as the type for keyFor, and the new-added
        // counter rises by one whatever that type was.
        incrementCount(SessionManager.getInstance().getState());
        incrementNewAdded();
    }

    private void incrementCount(int state) {
        String key = keyFor(state);
        SharedPreferences preferences = getPrefs();
        // Reads the stored count with a default of 0 and writes back one more, so a stored 2
        // becomes 3.
        int impressionNum = preferences.getInt(key, 0);
        PrefUtils.put(getPrefs(), key, impressionNum + 1);
    }

    // 1: WLAN, 2: Wi-Fi Direct, 3: Wi-Fi AP, 4: 4G
    private String keyFor(int type) {
        String key = "";
        switch (type) {
            case 1:
                key = wlanKey;
                break;
            case 2:
                key = wifiDirectKey;
                break;
            case 3:
                key = wifiApKey;
                break;
            case 4:
                key = mobileKey;
                break;
        }
        return key;
    }
}
