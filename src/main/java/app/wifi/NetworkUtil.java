/*
 * Reads the default active network from the connectivity service with the application context, and
 * derives a type name and a connected flag from it. Any failure while fetching is logged and
 * becomes null, which both derived methods treat as no connection.
 */
package app.wifi;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.AppContext;
import app.system.NetworkChecker;

public class NetworkUtil {

    /**
     * @return the active network info of the default network, or null on failure
     */
    public static NetworkInfo getActiveNetworkInfo2() {
        try {
            ConnectivityManager cm = NetworkChecker.getConnectivityManager(AppContext.getInstance().getContext());
            return cm.getActiveNetworkInfo();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getActiveNetworkTypeName() {
        NetworkInfo ni = getActiveNetworkInfo2();
        if (ni != null && ni.isConnected()) {
            return ni.getTypeName();
        }

        // Returned both when there is no active network and when the active one is not connected.
        return "NONE";
    }

    public static boolean isConnected() {
        NetworkInfo ni = getActiveNetworkInfo2();
        return ni != null && ni.isConnected();
    }

}
