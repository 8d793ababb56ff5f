package app.sdk.common.lib.base.locale;

import java.util.Locale;

/**
 * The language and country of the locale the app runs in.
 */
public class LocaleUtil {

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
