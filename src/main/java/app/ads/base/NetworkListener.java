package app.ads.base;

import app.net.monitor.NetworkMonitor;

import java.util.ArrayList;

class NetworkListener implements NetworkMonitor.Listener {
    final BaseAdController owner;

    NetworkListener(BaseAdController owner) {
        this.owner = owner;
    }

    /**
     * Any change rechecks canLoad(); loadWhenConnected then returns early if already loaded.
     */
    @Override
    public void onNetworksChanged(ArrayList<Integer> networks) {
        // 网络连接后请求广告
        if (BaseAdController.canLoad())
            owner.loadWhenConnected();
    }
}
