package app.base.layout;

import java.util.Locale;

/**
 * Which of the app's languages the current locale is, by the numbers the web page knows:
 * 0 simplified Chinese, 1 English, 2 traditional Chinese, 3 Thai, 4 Indonesian, 5 Arabic,
 * 6 Urdu, 7 Persian, 8 Burmese.
 */
public class LanguageChecker {

    private static boolean isChinese() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    private static boolean isLanguage(String... codes) {
        String language = Locale.getDefault().getLanguage();
        for (String code : codes) {
            if (code.equals(language)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLanguage0() {
        return isChinese() && !isLanguage2();
    }

    public static boolean isLanguage1() {
        return isLanguage("en");
    }

    public static boolean isLanguage2() {
        String country = Locale.getDefault().getCountry();
        return isChinese() && ("TW".equals(country) || "HK".equals(country) || "MO".equals(country));
    }

    public static boolean isLanguage3() {
        return isLanguage("th");
    }

    // Java reports Indonesian as "in" or "id"
    public static boolean isLanguage4() {
        return isLanguage("in", "id");
    }

    public static boolean isLanguage5() {
        return isLanguage("ar");
    }

    public static boolean isLanguage6() {
        return isLanguage("ur");
    }

    public static boolean isLanguage7() {
        return isLanguage("fa");
    }

    public static boolean isLanguage8() {
        return isLanguage("my");
    }
}
