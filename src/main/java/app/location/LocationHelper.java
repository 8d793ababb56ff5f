/*
 * Static location helpers: one reports whether the GPS or the network location provider is
 * switched on, the other opens the system location settings screen.
 */
package app.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import app.system.NetworkChecker;

public class LocationHelper {


    /**
     * Checks whether GPS or network location is enabled.
     *
     * @return true if enabled.
     */
    public static boolean isLocationEnabled(Context context) {
        // Any exception or error while getting the manager or querying a provider is logged and
        // counts as location being off, so callers get false instead of a crash.
        try {
            LocationManager mLocationManager = NetworkChecker.getLocationManager(context);
            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                return true;
            }
            return false;
        } catch (Exception | Error e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Opens location settings.
     */
    public static void openLocationSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }


}
