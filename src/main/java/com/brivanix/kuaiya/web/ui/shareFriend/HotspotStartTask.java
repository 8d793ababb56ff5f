/*
 * Runnable posted by FreeShareActivity.stopShare to the background executor; it stops the access
 * point through WifiApManager for the given activity.
 */
package com.brivanix.kuaiya.web.ui.shareFriend;

import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager;

class HotspotStartTask implements Runnable {
    final FreeShareActivity activity;

    HotspotStartTask(FreeShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WifiApManager.INSTANCE.stop(activity);
    }
}
