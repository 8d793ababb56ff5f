/*
 * Background job that waits until Wi-Fi is on, then stores the request in the manager's shared
 * fields and starts the handler's message sequence. If a group owner is wanted, it first picks
 * candidate channels and begins with channel setting (message 0); otherwise it goes straight to
 * group creation (message 1).
 */
package app.wifi;

import android.net.wifi.p2p.WifiP2pManager;

class CreateGroupTask implements Runnable {
    final WifiDirectManager manager;
    final WifiP2pManager.ActionListener listener;
    final boolean wantGroupOwner;

    CreateGroupTask(WifiDirectManager wifiDirectManager, WifiP2pManager.ActionListener actionListener, boolean wantGroupOwner) {
        manager = wifiDirectManager;
        listener = actionListener;
        this.wantGroupOwner = wantGroupOwner;
    }

    @Override
    public void run() {
        if (!PortUtils.isWifiEnabled()) {
            PortUtils.prepareWifi();
        }
        // Polls every 500 ms with no time limit; an interrupt is logged and polling goes on.
        while (!PortUtils.isWifiEnabled()) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // These must be set before posting, because the handler and ChannelActionListener read
        // pendingListener, channelIndex and wantGroupOwner.
        manager.pendingListener = listener;
        manager.channelIndex = 0;
        manager.wantGroupOwner = wantGroupOwner;
        if (manager.wantGroupOwner) {
            manager.updateChannels();
            manager.getHandler().sendEmptyMessage(0);
        } else {
            manager.getHandler().sendEmptyMessage(1);
        }
    }
}
