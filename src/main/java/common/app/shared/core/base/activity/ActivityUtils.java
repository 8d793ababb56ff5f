package common.app.shared.core.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Activity state checks, transition animations and release on destroy.
 */
public class ActivityUtils {

    // true when the activity is gone, finishing or destroyed
    public static boolean isDestroyed(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    /**
     * Enter types: 10 fade, 11 slide, 12 fade; other types keep the default transition.
     */
    public static void applyStartAnim(Activity activity, int animType) {
        switch (animType) {
            case 10:
            case 12:
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case 11:
                activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
                break;
        }
    }

    /**
     * Finish types mirror the enter types (20 for 10, 21 for 11, 22 for 12); 23 leaves with no
     * animation.
     */
    public static void applyFinishAnim(Activity activity, int animType) {
        switch (animType) {
            case 20:
            case 22:
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case 21:
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
                break;
            case 23:
                activity.overridePendingTransition(0, 0);
                break;
        }
    }

    /**
     * Clears the input method manager's view references to the destroyed activity, which it
     * would otherwise keep alive.
     */
    public static void release(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String[] fields = {"mCurRootView", "mServedView", "mNextServedView"};
        for (String name : fields) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(imm);
                if (view instanceof android.view.View
                        && ((android.view.View) view).getContext() == context) {
                    field.set(imm, null);
                }
            } catch (Exception e) {
                // the field is missing on this platform version
            }
        }
    }
}
