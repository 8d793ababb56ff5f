package core.sdk.lib.kit.util.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.util.Locale;

import app.AppContext;

/**
 * Reads resources through the application context held by AppContext.
 */
public class ResourcesUtil {

    public static Context getContext() {
        return AppContext.getInstance().getContext();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static ColorStateList getColorStateList(int resId) {
        return ContextCompat.getColorStateList(getContext(), resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return getContext().getResources().getDimensionPixelSize(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    /**
     * Switches the application resources to the given locale; later lookups use it.
     */
    @SuppressWarnings("deprecation")
    public static void applyLocale(Locale locale) {
        Resources resources = getContext().getResources();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
