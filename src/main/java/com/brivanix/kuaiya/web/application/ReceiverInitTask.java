/*
 * Runnable queued by AppInitializer.initCore on the BackgroundExecutor. It initialises the
 * receiver registry and then Wi-Fi Direct with the tracked application, so the tracker must still
 * hold the application when it runs.
 */
package com.brivanix.kuaiya.web.application;

import app.wifi.WifiDirectManager;

import com.brivanix.kuaiya.ws.base.receiver.WsReceiverRegistry;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;

class ReceiverInitTask implements Runnable {

    final AppInitializer appInitializer;

    ReceiverInitTask(AppInitializer appInitializer) {
        this.appInitializer = appInitializer;
    }

    @Override
    public void run() {
        WsReceiverRegistry.getInstance().init(ActivityTracker.getApplication());
        WifiDirectManager.getInstance().init(ActivityTracker.getApplication());
    }
}
