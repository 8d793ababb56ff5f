/*
 * Keeps the recommended-app list and the time of the last server request in private shared
 * preferences, along with a parsed in-memory copy that is loaded once when the singleton is built.
 * RecAppLoadTask calls isRefreshDue to choose between a network fetch and this cache, then stores
 * fresh results through saveList and saveRequestTime.
 */
package app.recommend;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import core.sdk.lib.kit.util.pref.PrefUtils;
import app.ws.shared.lib.core.recommend.model.RecApp;

import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;

public class RecAppCache {

    private static volatile RecAppCache instance;
    private final String tag = RecAppCache.class.getSimpleName();

    private final String prefName = "pref_name_recapp";
    private final String listKey = "pref_key_recapp_list";
    private final String lastRequestKey = "pref_key_last_request_time";
    /**
     * Example: after a request at 1,000 ms, a refresh is due again from 86,401,000 ms onward.
     */
    private final int refreshIntervalMs = 86_400_000; // 24 hours

    private WeakReference<SharedPreferences> prefsRef;
    private ArrayList<RecApp> recAppList;

    public static RecAppCache getInstance() {
        if (instance == null) {
            synchronized (RecAppCache.class) {
                if (instance == null)
                    instance = new RecAppCache();
            }
        }
        return instance;
    }

    private RecAppCache() {
        recAppList = loadCachedList();
    }

    private long getLastRequestTime() {
        // Returns 0 when nothing has been saved, so the first check finds a refresh due.
        return getPrefs().getLong(lastRequestKey, 0);
    }

    private ArrayList<RecApp> loadCachedList() {
        String json = getPrefs().getString(listKey, "");
        // A missing or unparsable value yields an empty list rather than null.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                return RecApp.parseList(array);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    private SharedPreferences getPrefs() {
        // The preferences are fetched again from the application whenever the weak reference is
        // unset or has been cleared.
        if (prefsRef == null || prefsRef.get() == null) {
            SharedPreferences sp = ActivityTracker.getApplication()
                    .getSharedPreferences(prefName, Context.MODE_PRIVATE);
            prefsRef = new WeakReference<>(sp);
        }
        return prefsRef.get();
    }

    public ArrayList<RecApp> getList() {
        // Returns a copy, so callers such as nextApp can remove items without changing the cache.
        return new ArrayList<>(recAppList);
    }

    public boolean isRefreshDue() {
        return System.currentTimeMillis() - getInstance().getLastRequestTime() >= refreshIntervalMs;
    }

    public void saveList(JSONArray array) {
        // Null or empty arrays are ignored, keeping the previous list both on disk and in memory.
        if (array != null && array.length() > 0) {
            PrefUtils.put(getPrefs(), listKey, array.toString());
            recAppList = RecApp.parseList(array);
        }
    }

    public void saveRequestTime(long When) {
        PrefUtils.put(getPrefs(), lastRequestKey, When);
    }

}
