// Stand-in for the AdMob mediation adapter of the Google Mobile Ads SDK, which no registry serves: only its class names the extras bundle of a request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
