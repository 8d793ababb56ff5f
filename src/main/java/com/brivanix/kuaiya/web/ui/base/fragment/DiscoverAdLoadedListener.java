/*
 * Reruns the fragment's ad-view refresh when the discover ad manager reports that an ad has
 * loaded, so the header decision is made again.
 */
package com.brivanix.kuaiya.web.ui.base.fragment;

import com.brivanix.kuaiya.web.ui.discover.DiscoverAdManager;

class DiscoverAdLoadedListener implements DiscoverAdManager.AdLoadedListener {

    final DiscoverEnterFragment fragment;

    DiscoverAdLoadedListener(DiscoverEnterFragment discoverEnterFragment) {
        fragment = discoverEnterFragment;
    }

    @Override
    public void onAdLoaded() {
        fragment.refreshAdViews();
    }
}
