/*
 * Copies the current Wi-Fi Direct group into the manager. A null group only clears the owner flag,
 * with no notification. A present group records its network name and passphrase, marks the device
 * as owner, ends the connecting state and reports the group as up.
 */
package app.wifi;

import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;

import app.wifi.state.WifiDirectStateNotifier;

class GroupInfoHandler implements WifiP2pManager.GroupInfoListener {
    final WifiDirectManager manager;

    GroupInfoHandler(WifiDirectManager wifiDirectManager) {
        manager = wifiDirectManager;
    }

    @Override
    public void onGroupInfoAvailable(WifiP2pGroup wifiP2pGroup) {
        if (wifiP2pGroup == null) {
            manager.groupOwner = false;
            return;
        }

        manager.groupOwner = true;
        manager.networkName = wifiP2pGroup.getNetworkName();
        manager.passphrase = wifiP2pGroup.getPassphrase();
        manager.connecting = false;
        WifiDirectStateNotifier.getInstance().notifyGroupState(true);
    }
}
