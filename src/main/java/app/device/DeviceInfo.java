package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;

import java.util.UUID;

import app.AppContext;

/**
 * This device as the web API knows it: an id made once and kept in preferences, and the Wi-Fi MAC
 * address (null when it can't be read).
 */
public class DeviceInfo {

    public static String macAddress = readMacAddress();

    public static String getPreferenceRef() {
        SharedPreferences prefs = AppContext.getInstance().getContext()
                .getSharedPreferences("pref_name_device", Context.MODE_PRIVATE);
        String ref = prefs.getString("pref_key_ref", null);
        if (ref == null) {
            ref = UUID.randomUUID().toString();
            prefs.edit().putString("pref_key_ref", ref).apply();
        }
        return ref;
    }

    private static String readMacAddress() {
        try {
            WifiManager wifi = (WifiManager) AppContext.getInstance().getContext()
                    .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
