/*
 * Keeps persistent counts of received files per type in a SharedPreferences file. The integer
 * types 1 to 7 are mapped by keyFor to the image, audio, video, document, zip, apk and other keys.
 * init registers an InboxStorageListener on StorageSource and seeds all counts once from
 * FileCountManager. After that, each written file adds one to its type and one to a separate
 * new-added tally. Reads go through getCount and getTotalCount, colors through getColor, and
 * release unregisters the listener.
 */
package com.brivanix.kuaiya.web.ui.useRecord.count;

import android.content.SharedPreferences;

import app.mobile.transfer.ws.common.event.PreviewEncoder;
import shared.lib.android.common.module.transfer.core.file.FileCountManager;
import app.events.storage.StorageSource;
import core.sdk.lib.kit.util.pref.PrefUtils;
import core.sdk.lib.kit.util.res.ResourcesUtil;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.filetype.FileTypes;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;

import java.lang.ref.WeakReference;

public class InboxRecordManager {

    private static InboxRecordManager instance;
    /**
     * Weak reference; getPrefs fetches the preferences again from the application whenever it is
     * unset or cleared.
     */
    private WeakReference<SharedPreferences> prefsRef;
    private PreviewEncoder encoder;

    private final String prefName = "pref_name_receivefile";
    private final String imageKey = "pref_key_num_image";
    private final String audioKey = "pref_key_num_audio";
    private final String videoKey = "pref_key_num_video";
    private final String apkKey = "pref_key_num_apk";
    private final String documentKey = "pref_key_num_document";
    private final String zipKey = "pref_key_num_zip";
    private final String otherKey = "pref_key_num_other";
    private final String newAddedKey = "pref_key_inbox_new_added_num";

    public static InboxRecordManager getInstance() {
        if (instance == null) {
            // Double-checked creation under the FileTypes class lock, so racing first calls build
            // only one instance.
            synchronized (FileTypes.class) {
                if (instance == null) {
                    instance = new InboxRecordManager();
                }
            }
        }
        return instance;
    }

    final void incrementNewAdded() {
        int value = getNewAddedNum();
        PrefUtils.put(getPrefs(), newAddedKey, value + 1);
    }

    private SharedPreferences getPrefs() {
        if (prefsRef == null || prefsRef.get() == null) {
            SharedPreferences prefs = ActivityTracker.getApplication()
                    .getSharedPreferences(prefName, 0);
            prefsRef = new WeakReference<SharedPreferences>(prefs);
        }
        return prefsRef.get();
    }

    private boolean isCalculated() {
        SharedPreferences prefs = getPrefs();
        // Persisted flag that survives restarts, so seeding from FileCountManager runs only until
        // this flag is stored, not on every launch.
        return prefs.getBoolean("pref_key_has_calculate_file_num", false);
    }

    private void register() {
        encoder = new PreviewEncoder();
        encoder.register(StorageSource.getInstance(), new InboxStorageListener(this));
    }

    /**
     * In-memory guard that stops repeated seeding attempts within this instance.
     */
    private boolean calculated;

    // Seeds the per-type counters once from the files already received
    private void calculateFiles() {
        if (calculated) {
            return;
        }
        calculated = true;
        if (isCalculated()) {
            return;
        }
        // Seeding overwrites each type's stored count with FileCountManager's count for the same
        // type number, and the seven puts are applied together through one editor. Unlike the
        // listener path, seeding leaves the new-added tally unchanged.
        SharedPreferences.Editor editor = getPrefs().edit()
                .putInt(imageKey, FileCountManager.getInstance().getCount(1))
                .putInt(audioKey, FileCountManager.getInstance().getCount(2))
                .putInt(videoKey, FileCountManager.getInstance().getCount(3))
                .putInt(apkKey, FileCountManager.getInstance().getCount(6))
                .putInt(documentKey, FileCountManager.getInstance().getCount(4))
                .putInt(zipKey, FileCountManager.getInstance().getCount(5))
                .putInt(otherKey, FileCountManager.getInstance().getCount(7));
        PrefUtils.apply(editor);
        // The flag is written only after the counts have been applied.
        markCalculated();
    }

    private void markCalculated() {
        PrefUtils.put(getPrefs(), "pref_key_has_calculate_file_num", true);
    }

    /**
     * Sums the seven known types; counts for types outside 1 to 7 are not included.
     */
    public int getTotalCount() {
        return getCount(1) + getCount(2) + getCount(3) + getCount(6) + getCount(4) + getCount(5)
                + getCount(7);
    }

    public void ensureCalculated() {
        calculateFiles();
    }

    public void init() {
        register();
        ensureCalculated();
    }

    public void release() {
        try {
            if (encoder != null) {
                encoder.unregisterAll();
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Types 1 to 7 map to keys through keyFor. Any other type yields an empty key and whatever int
     * is stored under it, with 0 as the default.
     */
    public int getCount(int type) {
        SharedPreferences prefs = getPrefs();
        String key = keyFor(type);
        return prefs.getInt(key, 0);
    }

    public int getNewAddedNum() {
        return getPrefs().getInt(newAddedKey, 0);
    }

    public void resetNewAdded() {
        PrefUtils.put(getPrefs(), newAddedKey, 0);
    }

    public int getColor(int type) {
        // resId stays 0 for types outside 1 to 7, and that 0 is passed on to ResourcesUtil.
        int resId = 0;
        switch (type) {

            case 1:
                resId = R.color.hg;
                break;
            case 2:
                resId = R.color.ha;
                break;
            case 3:
                resId = R.color.hp;
                break;
            case 4:
                resId = R.color.he;
                break;
            case 5:
                resId = R.color.hq;
                break;
            case 6:
                resId = R.color.h9;
                break;
            case 7:
                resId = R.color.ho;
                break;
            default:
                break;
        }
        return ResourcesUtil.getColor(resId);
    }

    /**
     * Reads the type's count and writes it back plus one; for example, 4 stored images become 5.
     * The new-added tally is raised separately by the caller.
     */
    final void incrementCount(int type) {
        SharedPreferences prefs = getPrefs();
        String key = keyFor(type);
        int value = prefs.getInt(key, 0);
        PrefUtils.put(getPrefs(), key, value + 1);
    }

    private String keyFor(int type) {
        // Stays empty for types outside 1 to 7. The case numbers match the type numbers passed to
        // FileCountManager during seeding.
        String key = "";
        switch (type) {
            case 1:
                key = imageKey;
                break;
            case 2:
                key = audioKey;
                break;
            case 3:
                key = videoKey;
                break;
            case 4:
                key = documentKey;
                break;
            case 5:
                key = zipKey;
                break;
            case 6:
                key = apkKey;
                break;
            case 7:
                key = otherKey;
                break;
            default:
                break;
        }
        return key;
    }

}
