/*
 * Checks on the active mobile data connection, plus a shortcut to wireless settings. Both checks
 * read the default network through NetworkUtil, so a null result from it counts as not connected.
 */
package app.wifi;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.core.FileOpener;

public class MobileNetworkUtils {

    public static void openWirelessSettings(Activity activity) {
        try {
            // If the wireless settings screen cannot be started, FileOpener's general settings
            // screen is opened instead.
            activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        } catch (Exception | Error e) {
            e.printStackTrace();
            FileOpener.openSettings(activity);
        }
    }

    public static boolean isMobileConnected() {
        NetworkInfo ni = NetworkUtil.getActiveNetworkInfo2();
        return ni != null && ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Returns whether a mobile network of one of the high-speed subtypes is connected.
     */
    public static boolean isMobileFastNetwork() {
        NetworkInfo ni = NetworkUtil
                .getActiveNetworkInfo2();
        return ni != null && ni.isConnected() &&
                ni.getType() == ConnectivityManager.TYPE_MOBILE
                && isHighSpeedSubtype(ni.getSubtype());
    }

    /**
     * A subtype counts as high speed only when it equals the LTE constant or one of the two
     * further raw subtype values listed.
     */
    private static boolean isHighSpeedSubtype(int subType) {
        return subType == TelephonyManager.NETWORK_TYPE_LTE
                || subType == 19
                || subType == 18;
    }

}
