/*
 * Reacts to visibility events for the link fragment: on visible it sets the stored network type
 * from the active session mode, closes a network picker that is in front, and hides the switch
 * button; on hidden it shows the button again. Both cases notify onLinkStateChanged and refresh
 * the inner fragment.
 */
package com.brivanix.kuaiya.web.ui.link;

import app.events.visibility.VisibilitySource;
import app.link.monitor.ConnectionTypeManager;
import app.device.lock.SessionManager;

import com.brivanix.kuaiya.web.ui.link.selectnetwork.SelectNetworkActivity;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;

class LinkStateListener implements VisibilitySource.VisibilityListener {
    final BaseLinkFragment fragment;

    LinkStateListener(BaseLinkFragment f) {
        fragment = f;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            // The stored type is kept when no session mode matches; otherwise the first matching
            // mode wins, in LAN, hotspot, Wi-Fi Direct, USB order.
            int type = ConnectionTypeManager.getInstance().getNetworkType();
            if (SessionManager.getInstance().isModeLan()) {
                type = 0;
            } else if (SessionManager.getInstance().isModeHotspot()) {
                type = 1;
            } else if (SessionManager.getInstance().isModeWifiDirect()) {
                type = 2;
            } else if (SessionManager.getInstance().isModeUsb()) {
                type = 3;
            }


            ConnectionTypeManager.getInstance().setNetworkType(type);
            // A picker left open would change the network under an active link, so it is finished.
            if (ActivityTracker.getActivity() instanceof SelectNetworkActivity) {
                ActivityTracker.getActivity().finish();
            }
        }

        if (visible) {
            fragment.titleView.hideRightImage();
        } else {
            fragment.titleView.showRightImage();
        }

        fragment.onLinkStateChanged(visible);

        fragment.innerFragment.refresh();
    }
}
