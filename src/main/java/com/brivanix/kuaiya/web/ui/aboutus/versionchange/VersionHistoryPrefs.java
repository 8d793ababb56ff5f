/*
 * Keeps one process-wide flag recording whether the version history has been seen. The flag is
 * read from SharedPreferences once, when the single instance is built, and written back only when
 * it first changes to true.
 */
package com.brivanix.kuaiya.web.ui.aboutus.versionchange;

import android.content.Context;
import android.content.SharedPreferences;

import core.sdk.lib.kit.util.pref.PrefUtils;

import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;

import java.lang.ref.WeakReference;

public class VersionHistoryPrefs {
    private final String prefsName = "DmSettingPref";
    private final String versionHistoryKey = "pref_key_see_version_history_v1.0.4";
    /**
     * Held weakly: getPrefs fetches the preferences from the application again whenever the
     * reference is missing or has been cleared.
     */
    private WeakReference<SharedPreferences> prefsRef;

    private boolean historySeen;

    private VersionHistoryPrefs() {
        // The stored value is read only here; isHistorySeen returns the cached field afterwards.
        historySeen = getPrefs().getBoolean(versionHistoryKey, false);
    }

    private static VersionHistoryPrefs instance = null;

    public static VersionHistoryPrefs getInstance() {
        if (instance == null) {
            synchronized (VersionHistoryPrefs.class) {
                if (instance == null) {
                    instance = new VersionHistoryPrefs();
                }
            }
        }
        return instance;
    }

    private SharedPreferences getPrefs() {
        if (prefsRef == null || prefsRef.get() == null) {
            SharedPreferences prefs = ActivityTracker.getApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            prefsRef = new WeakReference<>(prefs);
        }
        return prefsRef.get();
    }

    public boolean isHistorySeen() {
        return historySeen;
    }

    public void markHistorySeen() {
        // The guard makes repeat calls free: the first call stores true, and later calls return
        // without touching storage.
        if(!historySeen) {
            historySeen = true;
            PrefUtils.put(getPrefs(), versionHistoryKey, true);
        }
    }

}
