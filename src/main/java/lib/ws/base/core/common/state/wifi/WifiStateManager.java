package lib.ws.base.core.common.state.wifi;

import app.mobile.transfer.ws.base.network.state.ApStateNotifier;

import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager;

/**
 * Hands the hotspot's state on to ApStateNotifier's listeners when the hotspot reports a change
 * itself (Android 8's local-only hotspot sends no WIFI_AP_STATE_CHANGED broadcast).
 */
public class WifiStateManager {

    // WifiManager.WIFI_AP_STATE_DISABLED / WIFI_AP_STATE_ENABLED
    private static final int AP_STATE_DISABLED = 11;
    private static final int AP_STATE_ENABLED = 13;

    private static WifiStateManager instance;

    private int apState = AP_STATE_DISABLED;

    public static WifiStateManager getInstance() {
        if (instance == null) {
            synchronized (WifiStateManager.class) {
                if (instance == null) {
                    instance = new WifiStateManager();
                }
            }
        }
        return instance;
    }

    public void update() {
        int previous = apState;
        apState = WifiApManager.INSTANCE.isStarted() ? AP_STATE_ENABLED : AP_STATE_DISABLED;
        ApStateNotifier.getInstance().notifyStateChanged(apState, previous);
    }
}
