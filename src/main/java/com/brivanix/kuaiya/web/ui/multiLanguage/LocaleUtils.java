/*
 * Maps the language names in MultiLanguageFragment's list to a language code, a region code, a
 * display string resource and a Locale. A name must match the case labels exactly, spelling
 * included, or it falls through to the defaults.
 */
package com.brivanix.kuaiya.web.ui.multiLanguage;

import com.brivanix.kuaiya.filez.R;

import java.util.Locale;

public final class LocaleUtils {
    public static String getRegionCode(String language) {
        // Only the two Chinese names get a region, and that region is what tells them apart in the
        // resulting Locale.
        switch (language) {
            case "Chinese_TW":
                return "TW";
            case "Chinese_CN":
                return "CN";
            default:
                return "";
        }
    }

    public static String getLanguageCode(String language) {
        switch (language) {
            case "":
                // The empty name follows the locale stored by updateLocale, so this needs
                // updateLocale to have run first, because getLocale returns null before then.
                return LanguageManager.getInstance().getLocale().getLanguage();
            case "English":
                return "en";
            case "Thailand":
                return "th";
            case "Indonesia":
                return "in";
            case "Arabic":
                return "ar";
            case "Urdu":
                return "ur";
            case "Perisan":
                return "fa";
            case "Burmese":
                return "my";
            case "Chinese_CN":
            case "Chinese_TW":
                return "zh";
            // Unknown names fall back to English, while getLanguageNameRes falls back to the
            // string used for the empty name.
            default:
                return "en";
        }
    }

    public static int getLanguageNameRes(String language) {
        switch (language) {
            case "":
                return R.string.ei;
            case "English":
                return R.string.uy;
            case "Thailand":
                return R.string.v2;
            case "Indonesia":
                return R.string.v0;
            case "Arabic":
                return R.string.ux;
            case "Urdu":
                return R.string.v3;
            case "Perisan":
                return R.string.uz;
            case "Burmese":
                return R.string.v1;
            case "Chinese_TW":
                return R.string.v4;
            case "Chinese_CN":
                return R.string.v5;
            default:
                return R.string.ei;
        }
    }

    public static Locale toLocale(String language) {
        // For example, Chinese_TW gives Locale("zh", "TW") and Urdu gives Locale("ur", ""); the
        // empty name returns LanguageManager's stored locale object itself.
        if (!language.equals("")) {
            return new Locale(getLanguageCode(language), getRegionCode(language));
        }
        return LanguageManager.getInstance().getLocale();
    }
}
