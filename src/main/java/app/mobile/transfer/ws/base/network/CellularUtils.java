package app.mobile.transfer.ws.base.network;

import app.wifi.MobileNetworkUtils;

/**
 * The cellular link type: usable when mobile data is connected.
 */
public class CellularUtils {

    public static boolean isAvailable() {
        return MobileNetworkUtils.isMobileConnected();
    }
}
