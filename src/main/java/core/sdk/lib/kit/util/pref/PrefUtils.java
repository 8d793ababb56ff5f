package core.sdk.lib.kit.util.pref;

import android.content.SharedPreferences;

/**
 * Writes one preference value and applies the edit.
 */
public class PrefUtils {

    public static void put(SharedPreferences prefs, String key, String value) {
        apply(prefs.edit().putString(key, value));
    }

    public static void put(SharedPreferences prefs, String key, int value) {
        apply(prefs.edit().putInt(key, value));
    }

    public static void put(SharedPreferences prefs, String key, long value) {
        apply(prefs.edit().putLong(key, value));
    }

    public static void put(SharedPreferences prefs, String key, boolean value) {
        apply(prefs.edit().putBoolean(key, value));
    }

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
