/*
 * Wi-Fi on/off listener for ConnectionTypeManager that reports every switch, enabling or
 * disabling, to NetworkChangeNotifier as a generic network change.
 */
package app.link.monitor;

import app.mobile.transfer.ws.base.network.state.NetworkChangeNotifier;
import app.mobile.transfer.ws.base.network.state.WifiStateNotifier;

class WifiSwitchListener implements WifiStateNotifier.WifiStateListener {
    final ConnectionTypeManager owner;

    WifiSwitchListener(ConnectionTypeManager connectionTypeManager) {
        this.owner = connectionTypeManager;
    }

    @Override
    public void onStateChanged(boolean enabled) {
        NetworkChangeNotifier.getInstance().notifyChange();
    }
}
