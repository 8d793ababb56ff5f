package com.brivanix.kuaiya.web.ui.discover;

import sdk.core.common.utils.pattern.observer.ListenerBroadcaster;

/**
 * Calls onAdLoaded on each registered listener. Every listener must implement AdLoadedListener, or
 * the cast throws.
 */
class AdLoadedDispatcher implements ListenerBroadcaster.Listener {

    final DiscoverAdManager manager;

    AdLoadedDispatcher(DiscoverAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void notifyListener(Object o) {
        DiscoverAdManager.AdLoadedListener loadedListener = (DiscoverAdManager.AdLoadedListener) o;
        loadedListener.onAdLoaded();
    }
}
