package app.layout;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;

import java.io.File;
import java.util.Locale;

/**
 * Device and SDK level checks.
 */
public class AndroidGoUtil {

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Android Go: a low-RAM device.
     */
    public static boolean isAndroidGo() {
        Context context = ActivityTracker.getApplication();
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    /**
     * Layout direction, relative padding and margin start / end exist from API 17.
     */
    public static boolean isRtlSupported() {
        return getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * True when the current locale reads right to left.
     */
    public static boolean isRtl() {
        return isRtlSupported()
                && TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean canQuitSafely() {
        return getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * Notification listeners exist from API 18.
     */
    public static boolean isNotificationListenerEnabled() {
        return getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * Notification.extras is public from API 19; before that it is read by reflection.
     */
    public static boolean needsExtrasReflection() {
        return getSdkVersion() < Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasExtrasField() {
        return getSdkVersion() >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isStatusBarSupported() {
        return getSdkVersion() >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAtLeastM() {
        return getSdkVersion() >= Build.VERSION_CODES.M;
    }

    /**
     * MediaRecorder.pause / resume exist from API 24.
     */
    public static boolean supportsRecorderPause() {
        return getSdkVersion() >= Build.VERSION_CODES.N;
    }

    public static boolean isAtLeastO() {
        return getSdkVersion() >= Build.VERSION_CODES.O;
    }

    /**
     * A vendor ROM, not a Google or AOSP build.
     */
    public static boolean isCustomRom() {
        return !"google".equalsIgnoreCase(Build.BRAND) && !Build.FINGERPRINT.startsWith("generic");
    }

    public static boolean isRootDevice() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
