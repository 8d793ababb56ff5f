package app.layout;

import android.content.res.Configuration;

import java.util.Locale;

import app.AppContext;

/**
 * The locale the app's resources are shown in.
 */
public class LocaleHelper {

    public static Locale getLocale() {
        Configuration config = AppContext.getInstance().getContext().getResources().getConfiguration();
        return config.locale != null ? config.locale : Locale.getDefault();
    }
}
