/*
 * Keeps the selected connection type, 0 to 3 as listed on its field, loading it from shared
 * preferences at construction and saving it in persistAndClose. resolveNetworkType only suggests a
 * type: it keeps the saved one while that link is up, otherwise picks from live state and
 * supported types, and never writes the field. registerListeners routes connectivity broadcasts,
 * Wi-Fi switches and hotspot changes to NetworkChangeNotifier.
 */
package app.link.monitor;

import android.content.SharedPreferences;

import app.layout.AndroidGoUtil;
import app.mobile.transfer.ws.base.network.CellularUtils;
import app.wifi.PortUtils;
import app.wifi.WifiDirectManager;
import app.mobile.transfer.ws.base.network.state.ApStateNotifier;
import app.mobile.transfer.ws.base.network.state.WifiStateNotifier;
import app.system.NetworkChecker;
import app.mobile.transfer.ws.common.event.PreviewEncoder;
import app.core.webshare.AppContextHolder;

import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApHelper;
import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager;
import com.brivanix.kuaiya.ws.base.receiver.ActionDispatcher;

import java.util.ArrayList;

public class ConnectionTypeManager {
    private static ConnectionTypeManager instance;
    private ArrayList<Integer> availableTypes;
    // 0 LAN, 1 hotspot, 2 Wi-Fi Direct, 3 cellular
    private int networkType;
    private PreviewEncoder connection;

    private void saveNetworkType() {
        // Mode 0 opens a private preferences file, and apply writes asynchronously, so saving does
        // not block the caller.
        SharedPreferences.Editor edit = AppContextHolder.getInstance().getContext().getSharedPreferences("pref_name_linkfragment", 0).edit();
        edit.putInt("pref_key_networktype", this.networkType);
        edit.apply();
    }

    public static ConnectionTypeManager getInstance() {
        if (instance == null) {
            synchronized (ConnectionTypeManager.class) {
                if (instance == null) {
                    instance = new ConnectionTypeManager();
                }
            }
        }
        return instance;
    }

    // Keeps the saved type if it is still usable, otherwise picks the best available one
    public int resolveNetworkType() {
        int result = 0;
        boolean isWifiConnected = PortUtils.isWifiConnected();
        boolean isConnected = WifiDirectManager.getInstance().isGroupOwner();
        boolean isStarted = WifiApManager.INSTANCE.isStarted();
        int current = getNetworkType();
        Integer wifiDirectType = Integer.valueOf(2);
        Integer hotspotType = Integer.valueOf(1);
        // The saved type wins while its own link is up. For example, saved 2 with this device as
        // group owner returns 2, even if Wi-Fi is also connected.
        if (current == 0 && isWifiConnected) {
            return current;
        }
        if (current == 2 && isConnected) {
            return current;
        }
        if (current == 1 && isStarted) {
            return current;
        }
        // With Wi-Fi connected and the saved type unusable, the result stays 0. Without Wi-Fi, an
        // active group or hotspot is taken first, then a supported type.
        if (!isWifiConnected) {
            if (isConnected) {
                return 2;
            }
            if (isStarted) {
                return 1;
            }
            // On Android Go, a supported Wi-Fi Direct is preferred over hotspot, and with neither
            // supported the result is 0.
            if (AndroidGoUtil.isAndroidGo()) {
                if (getAvailableTypes().contains(wifiDirectType)) {
                    return 2;
                }
                if (!getAvailableTypes().contains(hotspotType)) {
                    return result;
                }
            }
            // Elsewhere hotspot comes first, so both supported, neither active and no Wi-Fi gives
            // 1.
            if (getAvailableTypes().contains(hotspotType)) {
                return 1;
            }
            result = getAvailableTypes().contains(wifiDirectType) ? 2 : result;
        }
        return result;
    }

    public int getNetworkType() {
        return this.networkType;
    }

    /**
     * Built once and cached: it starts from all four types and drops hotspot and Wi-Fi Direct when
     * the device lacks them. Callers get the same list object each time.
     */
    public ArrayList<Integer> getAvailableTypes() {
        if (this.availableTypes == null) {
            this.availableTypes = new ArrayList<>(4);
            this.availableTypes.add(Integer.valueOf(0));
            this.availableTypes.add(Integer.valueOf(1));
            this.availableTypes.add(Integer.valueOf(2));
            this.availableTypes.add(Integer.valueOf(3));
            if (!WifiApHelper.isSupported()) {
                // remove(Integer) removes by value, whereas an int argument would remove the
                // element at that index.
                this.availableTypes.remove(Integer.valueOf(1));
            }
            if (!NetworkChecker.isWifiDirectSupported(AppContextHolder.getInstance().getContext())) {
                this.availableTypes.remove(Integer.valueOf(2));
            }
        }
        return this.availableTypes;
    }

    /**
     * Checks the saved type against live state, not the choice resolveNetworkType would make.
     */
    public boolean isCurrentTypeEnabled() {
        return isTypeSupported(this.networkType);
    }

    public void registerListeners() {
        this.connection = new PreviewEncoder();
        this.connection.register(ActionDispatcher.getInstance(), new ConnectivityActionListener(this));
        this.connection.register(WifiStateNotifier.getInstance(), new WifiSwitchListener(this));
        this.connection.register(ApStateNotifier.getInstance(), new ApStateListener(this));
    }

    public void persistAndClose() {
        try {
            saveNetworkType();
            // Saving comes first, so the type is written even when connection is null because
            // registerListeners never ran.
            this.connection.unregisterAll();
        } catch (Error | Exception e) {
            e.printStackTrace();
        }
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    private ConnectionTypeManager() {
        // Defaults to 0 when nothing has been saved.
        this.networkType = AppContextHolder.getInstance().getContext().getSharedPreferences("pref_name_linkfragment", 0).getInt("pref_key_networktype", 0);
    }

    public boolean isTypeSupported(int type) {
        switch (type) {
            case 0:
                return PortUtils.isWifiConnected();
            case 1:
                return WifiApManager.INSTANCE.isStarted();
            case 2:
                return WifiDirectManager.getInstance().isGroupOwner();
            case 3:
                return CellularUtils.isAvailable();
            default:
                return false;
        }
    }
}
