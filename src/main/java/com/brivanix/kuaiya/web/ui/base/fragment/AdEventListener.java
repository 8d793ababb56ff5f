/*
 * Reruns the fragment's ad-view refresh on every media event; the key and value passed in are
 * ignored.
 */
package com.brivanix.kuaiya.web.ui.base.fragment;

import app.ws.shared.lib.core.media.MediaEventSource;

class AdEventListener implements MediaEventSource.MediaEventListener {

    final DiscoverEnterFragment fragment;

    AdEventListener(DiscoverEnterFragment discoverEnterFragment) {
        fragment = discoverEnterFragment;
    }

    @Override
    public void onMediaChanged(String key, boolean value) {
        fragment.refreshAdViews();
    }
}
