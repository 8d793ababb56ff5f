/*
 * Network-change listener that treats a change as a successful start when this screen uses the
 * access-point path and the access point is up, or when this device owns a Wi-Fi Direct group; it
 * then dismisses the progress dialog and refreshes the share info.
 */
package com.brivanix.kuaiya.web.ui.shareFriend;

import java.util.ArrayList;

import app.wifi.WifiDirectManager;
import app.mobile.transfer.ws.base.network.state.NetworkChangeNotifier;
import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager;

class StateChangeListener implements NetworkChangeNotifier.NetworkChangeListener {
    final FreeShareActivity activity;

    StateChangeListener(FreeShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(ArrayList<Integer> messages) {
        // For example, with wifiOpenPending false, a running access point alone does not count as
        // success.
        if ((activity.wifiOpenPending && WifiApManager.INSTANCE.isStarted()) || WifiDirectManager.getInstance().isGroupOwner()) {// start success
            activity.dismissProgressDialogDelayed();
            activity.refreshShareInfo();
        }
    }
}
