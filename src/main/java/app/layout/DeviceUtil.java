package app.layout;

import android.os.Build;
import android.util.Base64;

/**
 * Device-level choices for linking, and encoding of device values for request headers.
 */
public class DeviceUtil {

    // Base64 without line breaks, safe in a header
    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);
    }

    // Android 10 and later no longer let apps join a Wi-Fi network by themselves
    public static boolean isAutoLinkSupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    // from Android 8 a hotspot can only be local-only with a random name, so Wi-Fi Direct is preferred
    public static boolean preferWifiDirect() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
