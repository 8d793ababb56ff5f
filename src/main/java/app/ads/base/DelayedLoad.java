/*
 * A Runnable posted by loadWhenConnected that logs the owner's load delay and then calls the
 * owner's loadAd.
 */
package app.ads.base;

import app.log2.Logger;

class DelayedLoad implements Runnable {
    final BaseAdController owner;

    DelayedLoad(BaseAdController owner) {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        Logger.logDebug("admob", "load delay is " + owner.loadDelay);
        owner.loadAd();
    }
}
