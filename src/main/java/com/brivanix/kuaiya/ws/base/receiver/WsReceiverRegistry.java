/*
 * Keeps one set of WsReceiver registrations on the application context. init registers three
 * receivers: package add/remove, download completion, and connectivity together with hotspot and
 * Wi-Fi P2P changes. Each receiver feeds the shared ActionDispatcher. unregisterReceivers removes
 * them and resets the registered flag. Until that reset, repeated init calls do nothing. Both
 * public methods are synchronized on the registry, so registering and unregistering never
 * interleave.
 */
package com.brivanix.kuaiya.ws.base.receiver;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.p2p.WifiP2pManager;

import java.lang.ref.WeakReference;

public class WsReceiverRegistry {
    private static WsReceiverRegistry instance;
    /**
     * Held weakly. init stores the application context here, so the registrations are not tied to
     * an activity.
     */
    private WeakReference<Context> contextRef;
    /**
     * Each receiver is kept in its own field so unregisterReceivers can pass back the exact object
     * that was registered.
     */
    private WsReceiver packageReceiver;
    private WsReceiver downloadReceiver;
    private WsReceiver connectivityReceiver;
    /**
     * init sets this even when a helper skipped or failed its registration, because each helper
     * catches its own errors.
     */
    private boolean registered;

    private WsReceiverRegistry() {
    }

    public static WsReceiverRegistry getInstance() {
        if (instance == null) {
            synchronized (WsReceiverRegistry.class) {
                if (instance == null) {
                    instance = new WsReceiverRegistry();
                }
            }
        }
        return instance;
    }

    private Context getContext() {
        // Returns null before init or after the context has been collected. Each register helper
        // then returns without registering anything.
        return contextRef != null ? contextRef.get() : null;
    }

    private void registerPackageReceiver() {
        try {
            Context context = getContext();
            if (context == null) return;
            packageReceiver = new WsReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry a package: data URI. Without this scheme the filter would
            // match none of them.
            intentFilter.addDataScheme("package");
            context.registerReceiver(packageReceiver, intentFilter);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    private void registerDownloadReceiver() {
        try {
            Context context = getContext();
            if (context == null) return;
            downloadReceiver = new WsReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            context.registerReceiver(downloadReceiver, intentFilter);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    private void registerConnectivityReceiver() {
        try {
            Context context = getContext();
            if (context == null) return;
            connectivityReceiver = new WsReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
            intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
            context.registerReceiver(connectivityReceiver, intentFilter);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters and clears only the fields that are set. If the context is gone, the fields stay
     * as they are. An exception skips the receivers after the one that threw. In every case
     * registered is reset, so init can run again.
     */
    public synchronized void unregisterReceivers() {
        try {
            Context context = getContext();
            if (context != null) {
                if (packageReceiver != null) {
                    context.unregisterReceiver(packageReceiver);
                    packageReceiver = null;
                }
                if (downloadReceiver != null) {
                    context.unregisterReceiver(downloadReceiver);
                    downloadReceiver = null;
                }
                if (connectivityReceiver != null) {
                    context.unregisterReceiver(connectivityReceiver);
                    connectivityReceiver = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        registered = false;
    }

    public synchronized void init(Context context) {
        if (registered) return;
        if (context == null) return;
        // Registers on the application context rather than the caller's context, so the receivers
        // outlive whichever activity calls init.
        contextRef = new WeakReference<>(context.getApplicationContext());
        registerPackageReceiver();
        registerDownloadReceiver();
        registerConnectivityReceiver();
        registered = true;
    }
}
