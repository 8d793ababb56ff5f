/*
 * Holds app settings in one lazily built instance backed by a private preferences file. The
 * constructor reads four values into fields; their getters return those copies, and their setters
 * update the field and write through PrefUtils. The send-clean filter size and the eea flag are
 * instead read from storage on every call. getPrefs supplies the preferences for every read and
 * write, and reloads them from ActivityTracker's application whenever the weak reference is empty.
 */
package com.brivanix.kuaiya.web.ui.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;

import java.lang.ref.WeakReference;

import core.sdk.lib.kit.util.pref.PrefUtils;

/**
 * Singleton access to the settings stored in the "DmSettingPref" {@link SharedPreferences}.
 */

public class SettingPreferences {
    private static SettingPreferences instance;
    /**
     * Held weakly, so the preferences object may be collected. getPrefs rebuilds the reference
     * when get returns null.
     */
    private WeakReference<SharedPreferences> prefs;
    /**
     * Grid size used when nothing is stored under the image-grid key.
     */
    private final int defaultImageGridNum = 4;
    private boolean linkShakeToLink;
    private boolean firstShakeTipShown;
    private boolean remoteCameraHasNewPhoto;
    private int imageGridNum;

    public static SettingPreferences getInstance() {
        // The instance is checked once without the class lock and once with it, so first callers
        // racing each other still create a single instance.
        if (instance == null) {
            synchronized (SettingPreferences.class) {
                if (instance == null)
                    instance = new SettingPreferences();
            }
        }
        return instance;
    }

    private SettingPreferences() {
        // Missing keys fall back to shake-to-link on, tip not shown, no new photo, and a grid of
        // defaultImageGridNum.
        linkShakeToLink = getPrefs().getBoolean("pref_key_link_shake_to_link", true);
        firstShakeTipShown = getPrefs().getBoolean("pref_key_link_first_shake_tip", false);
        remoteCameraHasNewPhoto = getPrefs().getBoolean("pref_key_remote_camera_has_new_photo", false);
        imageGridNum = getPrefs().getInt("pref_key_imagegrid_num", defaultImageGridNum);
    }

    public void setImageGridNum(int num) {
        // The write is skipped when the value is unchanged. For example, setting 4 on a fresh
        // install stores nothing, and the key stays absent.
        if (imageGridNum == num)
            return;
        imageGridNum = num;
        PrefUtils.put(getPrefs(), "pref_key_imagegrid_num", num);
    }

    public void setSendCleanFilterSize(int size) {
        // This value is not cached. It is only written here and read back by
        // getSendCleanFilterSize.
        PrefUtils.put(getPrefs(), "pref_key_send_clean_filter_size", size);
    }

    public void setLinkShakeToLink(boolean shake) {
        // Unlike setImageGridNum, this writes even when the value is the same.
        this.linkShakeToLink = shake;
        PrefUtils.put(getPrefs(), "pref_key_link_shake_to_link", shake);
    }

    public boolean isRemoteCameraHasNewPhoto() {
        return remoteCameraHasNewPhoto;
    }

    public int getSendCleanFilterSize() {
        // Returns 52428800 when no size has been stored.
        return getPrefs().getInt("pref_key_send_clean_filter_size", 52428800);
    }

    public boolean isLinkShakeToLink() {
        return linkShakeToLink;
    }

    public SharedPreferences getPrefs() {
        if (prefs == null || prefs.get() == null) {
            SharedPreferences tpref = ActivityTracker.getApplication().getSharedPreferences("DmSettingPref", Context.MODE_PRIVATE);
            prefs = new WeakReference<>(tpref);
        }
        return prefs.get();
    }

    public void markFirstShakeTipShown() {
        // The flag only moves to true; nothing here sets it back to false.
        firstShakeTipShown = true;
        PrefUtils.put(getPrefs(), "pref_key_link_first_shake_tip", true);
    }

    public void setRemoteCameraHasNewPhoto(boolean remoteCameraHasNewPhoto) {
        // Follows the same skip-if-unchanged rule as setImageGridNum.
        if (this.remoteCameraHasNewPhoto == remoteCameraHasNewPhoto)
            return;
        this.remoteCameraHasNewPhoto = remoteCameraHasNewPhoto;
        PrefUtils.put(getPrefs(), "pref_key_remote_camera_has_new_photo", remoteCameraHasNewPhoto);
    }

    public int getImageGridNum() {
        return imageGridNum;
    }

    public boolean isEea() {
        // Read from storage on each call with false as the default, so there is no cached copy to
        // fall out of date.
        return getPrefs().getBoolean("pref_key_eea", false);
    }

    public void setEea(boolean eea) {
        PrefUtils.put(getPrefs(), "pref_key_eea", eea);
    }

    public boolean isFirstShakeTipShown() {
        return firstShakeTipShown;
    }
}
