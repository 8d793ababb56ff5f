package lib.ws.shared.base.common.util;

import android.os.Build;

/**
 * SDK level checks.
 */
public class VersionUtil {

    // relative (start / end) padding exists from API 17
    public static boolean hasJellyBeanMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
