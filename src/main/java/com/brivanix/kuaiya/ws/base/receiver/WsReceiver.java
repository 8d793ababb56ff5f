/*
 * Receives system broadcasts and forwards each non-empty action, with its Intent, to the shared
 * ActionDispatcher. Its static helpers let listeners sort the action they get into a package,
 * hotspot, Wi-Fi P2P or connectivity change.
 */
package com.brivanix.kuaiya.ws.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.text.TextUtils;

public class WsReceiver extends BroadcastReceiver {

    /**
     * Throws NullPointerException on a null action. onReceive forwards only non-empty actions, so
     * listeners can pass theirs straight in.
     */
    public static boolean isPackageAction(String action) {
        return action.equals(Intent.ACTION_PACKAGE_ADDED) || action.equals(Intent.ACTION_PACKAGE_REMOVED);
    }

    public static boolean isWifiApStateAction(String action) {
        return action.equals("android.net.wifi.WIFI_AP_STATE_CHANGED");
    }

    public static boolean isWifiP2pStateAction(String action) {
        return action.equals(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
    }

    public static boolean isConnectivityAction(String action) {
        return action.equals(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Drops null intents and empty actions, so every dispatched call carries a non-empty
        // action string.
        if (intent == null) return;
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        ActionDispatcher.getInstance().dispatch(intent, action);
    }
}
