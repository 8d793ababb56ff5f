/*
 * Channel listener handed over when the Wi-Fi Direct channel is initialized; a channel disconnect
 * is ignored and leaves the manager's state untouched.
 */
package app.wifi;

import android.net.wifi.p2p.WifiP2pManager;

class P2pChannelListener implements WifiP2pManager.ChannelListener {
    final WifiDirectManager manager;

    P2pChannelListener(WifiDirectManager wifiDirectManager) {
        manager = wifiDirectManager;
    }

    @Override
    public void onChannelDisconnected() {
    }
}
