/*
 * Adapts AdMob SDK callbacks to a BaseAdController. Each callback logs under the "admob" tag,
 * calls the owner's matching protected hook, then forwards to the owner's external listener if one
 * is set. Because the hook runs first, subclass state such as the banner's loaded flag is updated
 * before outside listeners see the event.
 */
package app.ads.base;

import app.log2.Logger;

import com.google.android.gms.ads.AdListener;

class OwnerAdListener extends AdListener
{
    final BaseAdController owner;

    OwnerAdListener(BaseAdController owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked() {
        Logger.logDebug("admob", "onAdClicked");
        owner.onAdClicked();

        if (owner.listener != null) {
            owner.listener.onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        Logger.logDebug("admob", "onAdClosed");
        // Records that the ad is no longer open; onAdOpened sets it back to true.
        owner.opened = false;
        owner.onAdClosed();

        if (owner.listener != null) {
            owner.listener.onAdClosed();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Logger.logDebug("admob", "onAdFailedToLoad " + errorCode);
        owner.onLoadFailed(errorCode);

        // Reads the listener field on every callback rather than keeping a copy, so after destroy
        // clears it, the old listener is no longer called.
        if (owner.listener != null) {
            owner.listener.onAdFailedToLoad(errorCode);
        }
    }

    @Override
    public void onAdImpression() {
        Logger.logDebug("admob", "onAdImpression");
        owner.onAdImpression();

        if (owner.listener != null) {
            owner.listener.onAdImpression();
        }
    }

    @Override
    public void onAdLeftApplication() {
        Logger.logDebug("admob", "onAdLeftApplication");
        owner.onAdLeftApplication();

        if (owner.listener != null) {
            owner.listener.onAdLeftApplication();
        }
    }

    @Override
    public void onAdLoaded() {
        Logger.logDebug("admob", "onAdLoaded");
        owner.onAdLoaded();

        if (owner.listener != null) {
            owner.listener.onAdLoaded();
        }
    }

    @Override
    public void onAdOpened() {
        Logger.logDebug("admob", "onAdOpened");
        owner.opened = true;
        owner.onAdOpened();

        if (owner.listener != null) {
            owner.listener.onAdOpened();
        }
    }
}
