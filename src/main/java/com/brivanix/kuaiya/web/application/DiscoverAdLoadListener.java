package com.brivanix.kuaiya.web.application;

import app.ad.load.AdLoadListener;
import app.ad.refresh.TimerAdLoader;

import com.brivanix.kuaiya.web.ui.discover.DiscoverAdManager;

class DiscoverAdLoadListener implements AdLoadListener {

    final AppInitializer appInitializer;
    final TimerAdLoader adapter;

    DiscoverAdLoadListener(AppInitializer appInitializer, TimerAdLoader adapter) {
        this.appInitializer = appInitializer;
        this.adapter = adapter;
    }

    /**
     * The loaded ad argument is unused. The listener hand-off and the discover load happen only
     * when getPendingAd returns non-null.
     */
    @Override
    public void onAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd ad) {
        if (adapter.getPendingAd() != null) {
            adapter.removeListener(appInitializer.adListener);
            DiscoverAdManager.getInstance().loadAd();
        }
    }
}
