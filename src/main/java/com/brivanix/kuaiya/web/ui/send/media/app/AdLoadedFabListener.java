/*
 * Reveals the send screen's floating button once an ad has loaded.
 */
package com.brivanix.kuaiya.web.ui.send.media.app;

import com.brivanix.kuaiya.web.ui.discover.DiscoverAdManager;

/**
 * Registered only when memory is not low; showProgressView ignores the callback while the button
 * is already visible.
 */
class AdLoadedFabListener implements DiscoverAdManager.AdLoadedListener {
    final SendAppFragment fragment;

    AdLoadedFabListener(SendAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded() {
        fragment.showProgressView();
    }
}
