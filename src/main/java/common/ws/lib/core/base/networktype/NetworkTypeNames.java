package common.ws.lib.core.base.networktype;

/**
 * Names of the connection types for the analytics events.
 */
public class NetworkTypeNames {

    // 0 Wi-Fi, 1 hotspot, 2 Wi-Fi Direct, 3 mobile network
    public static String nameOf(int type) {
        switch (type) {
            case 0:
                return "wlan";
            case 1:
                return "hotspot";
            case 2:
                return "wifidirect";
            case 3:
                return "mobile";
            default:
                return String.valueOf(type);
        }
    }
}
