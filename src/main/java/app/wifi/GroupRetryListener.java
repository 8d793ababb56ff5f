package app.wifi;

import android.net.wifi.p2p.WifiP2pManager;

import app.wifi.state.WifiDirectStateNotifier;

/**
 * Wraps the caller's listener so that createGroup retries when the framework reports BUSY.
 */
class GroupRetryListener implements WifiP2pManager.ActionListener {
    final WifiDirectManager manager;
    final WifiP2pManager.ActionListener listener;

    GroupRetryListener(WifiDirectManager wifiDirectManager, WifiP2pManager.ActionListener actionListener) {
        manager = wifiDirectManager;
        listener = actionListener;
    }

    @Override
    public void onFailure(int reason) {
        manager.connecting = false;
        manager.groupOwner = false;
        // After a BUSY result it retries with a 500 ms wait while retryCount stays below 4. That
        // gives 3 retries, after which the counter resets and the failure is reported to the
        // state notifier and the caller's listener.
        if (reason == WifiP2pManager.BUSY) {
            try {
                manager.retryCount++;
                if (manager.retryCount < 4) {
                    Thread.sleep(500);
                    manager.createGroup(listener);
                } else {
                    manager.retryCount = 0;
                    WifiDirectStateNotifier.getInstance().notifyGroupState(false);
                    if (listener != null) {
                        listener.onFailure(reason);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // Non-BUSY failures are reported both to the state notifier and to the caller's listener.
        WifiDirectStateNotifier.getInstance().notifyGroupState(false);
        if (listener != null) {
            listener.onFailure(reason);
        }
    }

    @Override
    public void onSuccess() {
        manager.retryCount = 0;
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
