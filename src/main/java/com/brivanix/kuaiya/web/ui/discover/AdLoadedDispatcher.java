/*
 * Relays an ad-loaded event from DiscoverAdManager: dispatch takes a listener object, casts it to
 * AdLoadedListener and calls its onAdLoaded.
 */
package com.brivanix.kuaiya.web.ui.discover;

import app.common.ListenerBroadcaster;

class AdLoadedDispatcher implements ListenerBroadcaster.Listener {

    final DiscoverAdManager manager;

    AdLoadedDispatcher(DiscoverAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void dispatch(Object o) {
        // The cast throws ClassCastException if anything but an AdLoadedListener is passed in.
        DiscoverAdManager.AdLoadedListener loadedListener = (DiscoverAdManager.AdLoadedListener) o;
        loadedListener.onAdLoaded();
    }
}
