/*
 * Broadcast listener for ConnectionTypeManager that turns connectivity and hotspot-state actions
 * into a generic network change notification.
 */
package app.link.monitor;

import android.content.Intent;

import app.mobile.transfer.ws.base.network.state.NetworkChangeNotifier;

import com.brivanix.kuaiya.ws.base.receiver.ActionDispatcher;
import com.brivanix.kuaiya.ws.base.receiver.WsReceiver;

class ConnectivityActionListener implements ActionDispatcher.ActionListener {
    final ConnectionTypeManager owner;

    ConnectivityActionListener(ConnectionTypeManager connectionTypeManager) {
        this.owner = connectionTypeManager;
    }

    @Override
    public void onAction(Intent intent, String action) {
        // Every other dispatched action is ignored, and the intent itself is never read.
        if (WsReceiver.isConnectivityAction(action) || WsReceiver.isWifiApStateAction(action)) {
            NetworkChangeNotifier.getInstance().notifyChange();
        }
    }
}
