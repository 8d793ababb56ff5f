/*
 * Re-checks the stored network type on each network change and refreshes the link view. A type
 * stays valid while its link is up or coming up; otherwise it switches to the first link that is
 * actually active, and keeps the old type when none is.
 */
package com.brivanix.kuaiya.web.ui.link;

import app.link.monitor.ConnectionTypeManager;
import app.wifi.PortUtils;
import app.mobile.transfer.ws.base.network.CellularUtils;
import app.wifi.WifiDirectManager;
import app.mobile.transfer.ws.base.network.state.NetworkChangeNotifier;

import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager;

import java.util.ArrayList;

class NetworkModeListener implements NetworkChangeNotifier.NetworkChangeListener {

    final BaseLinkFragment fragment;

    NetworkModeListener(BaseLinkFragment f) {
        fragment = f;
    }

    @Override
    public void onChange(ArrayList<Integer> reason) {
        int type = ConnectionTypeManager.getInstance().getNetworkType();

        // Unlike the fallback below, this check also accepts a hotspot that is only enabled or a
        // Wi-Fi Direct connection in progress, so a link still being set up is not replaced.
        boolean valid = (type == 0 && PortUtils.isWifiConnected())
                || (type == 1 && (WifiApManager.INSTANCE.isStarted() || WifiApManager.INSTANCE.isEnabled()))
                || (type == 2 && (WifiDirectManager.getInstance().isGroupOwner() || WifiDirectManager.getInstance().isConnecting()))
                || (type == 3 && CellularUtils.isAvailable());
        if (!valid) {
            // Example: stored type 2 with Wi-Fi Direct neither group owner nor connecting, and
            // Wi-Fi connected, becomes 0; with no active link at all, type stays 2.
            if (PortUtils.isWifiConnected()) {
                type = 0;
            } else if (WifiApManager.INSTANCE.isStarted()) {
                type = 1;
            } else if (WifiDirectManager.getInstance().isGroupOwner()) {
                type = 2;
            }
        }

        ConnectionTypeManager.getInstance().setNetworkType(type);

        fragment.innerFragment.refresh();
    }
}
