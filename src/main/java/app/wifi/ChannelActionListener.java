/*
 * Result callback for one attempt to set the Wi-Fi Direct channel, feeding the manager's handler:
 * success leads to group creation (message 1), and failure moves on to the next candidate channel
 * (message 0).
 */
package app.wifi;

import android.net.wifi.p2p.WifiP2pManager;

class ChannelActionListener implements WifiP2pManager.ActionListener {
    final WifiDirectManager.WifiDirectHandler handler;
    final WifiDirectManager manager;

    ChannelActionListener(WifiDirectManager.WifiDirectHandler wifiDirectHandler, WifiDirectManager wifiDirectManager) {
        handler = wifiDirectHandler;
        manager = wifiDirectManager;
    }

    @Override
    public void onFailure(int reason) {
        if (manager.channelIndex >= manager.channels.length) {
            handler.sendEmptyMessage(1);
        } else {
            // With channels {149}, a failure at index 0 makes the index 1, so the handler retries
            // with channel 0; a second failure then sees 1 >= 1 and creates the group.
            manager.channelIndex++;
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onSuccess() {
        handler.sendEmptyMessage(1);
    }
}
