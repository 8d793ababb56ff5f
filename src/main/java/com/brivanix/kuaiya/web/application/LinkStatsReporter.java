/*
 * Reports connection statistics when a link becomes visible. It reads the session from
 * SessionManager, sends events for the link, the device kind, the browser name, the base activity,
 * the connection mode and the client OS, and then initialises UseRecordManager. Every Exception
 * and Error is caught, so a failing step ends the report with a stack trace instead of ending the
 * worker thread.
 */
package com.brivanix.kuaiya.web.application;

import com.brivanix.kuaiya.web.ui.useRecord.count.UseRecordManager;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;

import common.framework.app.core.business.stats.EventTracker;
import app.device.lock.SessionManager;

class LinkStatsReporter implements Runnable {

    final LinkStateCallback owner;

    LinkStatsReporter(LinkStateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            SessionManager sessionManager = SessionManager.getInstance();

            EventTracker.track("link_linked");
            EventTracker.track(sessionManager.isPhone() ? "link_phone" : "link_pc");
            EventTracker.track("link_browser", sessionManager.getName());
            // Guarded on its own, so a failure reading the base activity loses only this event and
            // the mode and OS events still go out.
            try {
                EventTracker.track("link_activity", ActivityTracker.getBaseActivity().getClass().getSimpleName());
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
            // Modes are tested in the order LAN, hotspot, Wi-Fi Direct, USB, and the first match
            // wins; when none matches, no mode event is sent. USB mode is reported under the
            // "link_4g_mode" key.
            if (sessionManager.isModeLan()) {
                if (sessionManager.isLinked()) {
                    EventTracker.track(sessionManager.hasValidClient() ? "link_wlan_cloud_mode" : "link_wlan_local_mode_scan");
                } else {
                    EventTracker.track("link_wlan_local_mode");
                }
            } else if (sessionManager.isModeHotspot()) {
                EventTracker.track("link_hotspot_mode");
            } else if (sessionManager.isModeWifiDirect()) {
                EventTracker.track("link_wifip2p_mode");
            } else if (sessionManager.isModeUsb()) {
                EventTracker.track("link_4g_mode");
            }
            EventTracker.track("link_device_os", SessionManager.getInstance().getClient().os);
            // Reached only if every event above succeeded, because any exception jumps straight to
            // the outer catch.
            UseRecordManager.getInstance().init();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
