package app.settings.privacy;

import android.content.SharedPreferences;

import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;

/**
 * The switches that say what a linked browser may reach (PrivacyActivity sets them, the server's
 * routes read them) and the link, inbox and file settings kept beside them.
 */
public class PrivacySettings {

    private static PrivacySettings instance;

    public static PrivacySettings getInstance() {
        if (instance == null) {
            synchronized (PrivacySettings.class) {
                if (instance == null) {
                    instance = new PrivacySettings();
                }
            }
        }
        return instance;
    }

    private SharedPreferences getPrefs() {
        return ActivityTracker.getApplication().getSharedPreferences("pref_name_privacy", 0);
    }

    private boolean get(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    private void set(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public boolean isImageEnabled() {
        return get("pref_key_image", true);
    }

    public void setImageEnabled(boolean enabled) {
        set("pref_key_image", enabled);
    }

    public boolean isVideoEnabled() {
        return get("pref_key_video", true);
    }

    public void setVideoEnabled(boolean enabled) {
        set("pref_key_video", enabled);
    }

    public boolean isAudioEnabled() {
        return get("pref_key_audio", true);
    }

    public void setAudioEnabled(boolean enabled) {
        set("pref_key_audio", enabled);
    }

    public boolean isAppEnabled() {
        return get("pref_key_app", true);
    }

    public void setAppEnabled(boolean enabled) {
        set("pref_key_app", enabled);
    }

    public boolean isFileEnabled() {
        return get("pref_key_file", true);
    }

    public void setFileEnabled(boolean enabled) {
        set("pref_key_file", enabled);
    }

    public boolean isRemoteCameraEnabled() {
        return get("pref_key_remote_camera", true);
    }

    public void setRemoteCameraEnabled(boolean enabled) {
        set("pref_key_remote_camera", enabled);
    }

    public boolean isScreenShareEnabled() {
        return get("pref_key_screen_share", true);
    }

    public void setScreenShareEnabled(boolean enabled) {
        set("pref_key_screen_share", enabled);
    }

    // A browser's verify request asks the user first unless this is off
    public boolean isShowAuthDialog() {
        return get("pref_key_show_auth_dialog", true);
    }

    public void setShowAuthDialog(boolean show) {
        set("pref_key_show_auth_dialog", show);
    }

    public boolean isAutoOpenNetwork() {
        return get("pref_key_auto_open_network", true);
    }

    public void setAutoOpenNetwork(boolean auto) {
        set("pref_key_auto_open_network", auto);
    }

    public boolean isAutoOpenApk() {
        return get("pref_key_auto_open_apk", false);
    }

    public void setAutoOpenApk(boolean auto) {
        set("pref_key_auto_open_apk", auto);
    }

    public boolean isShowHiddenFile() {
        return get("pref_key_show_hidden_file", false);
    }

    public void setShowHiddenFile(boolean show) {
        set("pref_key_show_hidden_file", show);
    }

    public boolean isWifidirect5g() {
        return get("pref_key_wifidirect_5g", false);
    }

    public void setWifidirect5g(boolean use5g) {
        set("pref_key_wifidirect_5g", use5g);
    }
}
