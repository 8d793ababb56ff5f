/*
 * Receives network changes from NetworkChangeNotifier and, when BaseAdController.canLoad reports
 * connectivity, asks its owner controller to load.
 */
package app.ads.base;

import app.mobile.transfer.ws.base.network.state.NetworkChangeNotifier;

import java.util.ArrayList;

class NetworkListener implements NetworkChangeNotifier.NetworkChangeListener {
    final BaseAdController owner;

    NetworkListener(BaseAdController owner) {
        this.owner = owner;
    }

    @Override
    public void onChange(ArrayList<Integer> networks) {
        // 网络连接后请求广告
        if (BaseAdController.canLoad())
            owner.loadWhenConnected();
    }
}
