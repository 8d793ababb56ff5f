/*
 * Holds one shared broadcaster for ad-loaded events. Callers reach it through getInstance. loadAd
 * hands an AdLoadedDispatcher to broadcast, and that dispatcher calls onAdLoaded on each listener
 * object it receives.
 */
package com.brivanix.kuaiya.web.ui.discover;

import app.common.ListenerBroadcaster;

public class DiscoverAdManager extends ListenerBroadcaster<DiscoverAdManager.AdLoadedListener> {

    private static DiscoverAdManager instance;

    /**
     * Created on first use. clearInstance() clears the field, so the next call builds a fresh instance.
     */
    public static DiscoverAdManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (DiscoverAdManager.class) {
                if (instance == null) {
                    instance = new DiscoverAdManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected void clearInstance() {
        instance = null;
    }

    public void loadAd() {
        broadcast(new AdLoadedDispatcher(this));
    }

    public interface AdLoadedListener {
        void onAdLoaded();
    }
}
