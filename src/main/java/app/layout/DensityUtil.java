package app.layout;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen size, density conversions and the soft keyboard. Read from the system resources, so no
 * context is needed.
 */
public class DensityUtil {

    private static DensityUtil instance;

    public int screenWidth;
    public int screenHeight;
    public int densityDpi;

    public static float scale = Resources.getSystem().getDisplayMetrics().density;

    private DensityUtil() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        densityDpi = metrics.densityDpi;
    }

    public static synchronized DensityUtil getInstance() {
        if (instance == null) {
            instance = new DensityUtil();
        }
        return instance;
    }

    public int getStatusBarHeight() {
        return getSystemDimen("status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return getSystemDimen("navigation_bar_height");
    }

    private static int getSystemDimen(String name) {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(float dp) {
        return (int) (dp * scale + 0.5f);
    }

    /**
     * For Kotlin callers, which pass whole dp values as Int.
     */
    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public static int pxToDp(float px) {
        return (int) (px / scale + 0.5f);
    }

    public static int pxToDp(int px) {
        return pxToDp((float) px);
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
