/*
 * Keeps the user's chosen language name in the DmSettingPref preferences under
 * pref_key_multi_language, caches it in memory and applies it through ResourcesUtil. An empty name
 * means no choice was made; LocaleUtils then falls back to the locale stored by updateLocale,
 * which stays null until that method is called.
 */
package com.brivanix.kuaiya.web.ui.multiLanguage;

import android.content.SharedPreferences;

import app.layout.LocaleHelper;

import app.AppContext;
import core.sdk.lib.kit.util.res.ResourcesUtil;
import core.sdk.lib.kit.util.pref.PrefUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class LanguageManager {
    private static LanguageManager instance;
    private String languageCode;
    private Locale locale;
    private WeakReference<SharedPreferences> prefsRef;

    private LanguageManager() {
    }

    public static LanguageManager getInstance() {
        if (instance == null) {
            synchronized (LanguageManager.class) {
                if (instance == null) {
                    instance = new LanguageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reapplies the saved language and returns true only when a name is saved and its locale
     * differs from LocaleHelper's. For example, a saved Arabic while LocaleHelper reports en
     * compares ar with en, so Arabic is applied and the method returns true.
     */
    public static boolean isLanguageChanged() {
        String savedLanguage = getInstance().getSavedLanguage();
        if (savedLanguage.equals("")) {
            return false;
        } else if (LocaleUtils.toLocale(savedLanguage).equals(LocaleHelper.getLocale())) {
            return false;
        } else {
            applyLanguage(savedLanguage);
            return true;
        }
    }

    private SharedPreferences getPrefs() {
        // The preferences are held through a weak reference, so they are fetched again from the
        // app context whenever the reference was never set or has been cleared.
        if (prefsRef == null || prefsRef.get() == null) {
            WeakReference<SharedPreferences> weakReference = new WeakReference<>(AppContext.getInstance().getContext().getSharedPreferences("DmSettingPref", 0));
            prefsRef = weakReference;
        }
        return this.prefsRef.get();
    }

    public String getSavedLanguage() {
        // Read from preferences only once; later calls return the cached value, which saveLanguage
        // keeps in step.
        if (languageCode == null) {
            languageCode = getPrefs().getString("pref_key_multi_language", "");
        }
        return languageCode;
    }

    public Locale getLocale() {
        return locale;
    }

    public void updateLocale() {
        locale = Locale.getDefault();
    }

    public static void applyLanguage(String languageCode) {
        ResourcesUtil.applyLocale(LocaleUtils.toLocale(languageCode));
    }

    public void saveLanguage(String languageCode) {
        this.languageCode = languageCode;
        PrefUtils.put(getPrefs(), "pref_key_multi_language", languageCode);
    }
}
