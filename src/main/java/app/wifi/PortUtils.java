package app.wifi;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.Html;
import android.text.format.Formatter;

import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import app.AppContext;
import app.system.NetworkChecker;

public class PortUtils {

    public static void openWifiSettings(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (Exception | Error e) {
            e.printStackTrace();
            // If the Wi-Fi settings screen cannot start, a network picker intent is tried; a
            // second failure is only logged.
            try {
                activity.startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
            } catch (Exception | Error ex) {
                ex.printStackTrace();
            }
        }
    }

    public static boolean enableWifi() {
        boolean ok = false;

        try {
            WifiManager wifiManager = NetworkChecker.getWifiManager(AppContext.getInstance().getContext());
			int retry = 0;

            // Calls setWifiEnabled(true) up to three times, stopping at the first true result; for
            // example, false then true ends after two calls. The result says the request was
            // accepted, not that Wi-Fi is already on, which is why CreateGroupTask polls
            // afterwards.
            while (!ok && retry < 3) {
                ok = wifiManager.setWifiEnabled(true);
                retry++;
            }

        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        return ok;
    }

    public static List<Integer> getAvailableChannels() {
        try {
            WifiManager wifi = NetworkChecker.getWifiManager(AppContext.getInstance().getContext());
            // getChannelList is found and called by reflection, each entry's channelNum field is
            // read, and only values of 36 or more are kept; any failure, such as a missing method
            // or field, returns null rather than an empty list.
            Method method = wifi.getClass().getDeclaredMethod("getChannelList");
            List<Object> channels = (List) method.invoke(wifi);
            List<Integer> candidates = new ArrayList<>();
            for (Object channel : channels) {
                Field field = channel.getClass().getField("channelNum");
                field.setAccessible(true);
                int fc = field.getInt(channel);
                if (fc >= 36) {
                    candidates.add(fc);
                }
            }
            return candidates;
        } catch (Throwable e) {
        }

        return null;
    }

    public static WifiInfo getConnectionInfo() {
        WifiManager wifiManager = null;
        try {
            wifiManager = NetworkChecker.getWifiManager(AppContext.getInstance().getContext());
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        return wifiManager != null ? wifiManager.getConnectionInfo() : null;
    }

    public static String getIpAddress() {
        WifiInfo wifiInfo = getConnectionInfo();
        return wifiInfo != null ? Formatter.formatIpAddress(wifiInfo.getIpAddress()) : "0.0.0.0";
    }


    public static String getDisplaySsid() {
        try {
            // Html.fromHtml turns HTML entities in the SSID into characters; if it throws, the raw
            // SSID is returned.
            return Html.fromHtml(getSsid()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return getSsid();
        }
    }

    /**
     * The connected Wi-Fi network's name as it shows: the SSID without the quotes that the system
     * puts around a UTF-8 name, e.g. "\"CafeNet\"" gives CafeNet.
     */
    public static String getWifiName() {
        String ssid = getDisplaySsid();
        // A lone quote character (length 1) is returned unchanged.
        return ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
    }

    public static boolean isWifiConnected() {
        NetworkInfo ni = NetworkUtil.getActiveNetworkInfo2();
        return ni != null && ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiEnabled() {
        try {
            // True only in the fully enabled state; enabling, disabling, unknown or any failure
            // gives false.
            return NetworkChecker.getWifiManager(AppContext.getInstance().getContext()).getWifiState() == WifiManager.WIFI_STATE_ENABLED;
        } catch (Exception | Error e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Stops the hotspot first, then enables Wi-Fi; the result is that of enableWifi alone.
     */
    public static boolean prepareWifi() {
        WifiApManager.INSTANCE.stop(AppContext.getInstance().getContext());
        return PortUtils.enableWifi();
    }

    private static String getSsid() {
        WifiInfo wi = getConnectionInfo();
        return wi != null ? wi.getSSID() : "";
    }

    public static boolean disableWifi() {
        boolean ok = false;

        try {
            WifiManager wifiManager = NetworkChecker.getWifiManager(AppContext.getInstance().getContext());
            int retry = 0;

            // Same three-attempt loop as enableWifi, but each call has its own catch, so an
            // attempt that throws still counts and the loop goes on.
            while (!ok && retry < 3) {
                try {
                    ok = wifiManager.setWifiEnabled(false);
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
                retry++;
            }

        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        return ok;

    }

    public static boolean isPortOpen(int port) {
        try {
            InetAddress inetAddress = InetAddress.getByName("127.0.0.1");
            try (Socket socket = new Socket(inetAddress, port)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

}
