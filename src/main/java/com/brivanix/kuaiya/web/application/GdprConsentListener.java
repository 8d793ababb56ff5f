/*
 * Consent callback created in AppInitializer.initAds that loads the send ad view once the consent
 * update reports back. The status argument is not read, so the ad loads for any returned consent
 * state.
 */
package com.brivanix.kuaiya.web.application;

import app.log2.Logger;

import com.brivanix.kuaiya.web.ui.view.admob.send.SendMixAdWrapperView;
import com.brivanix.kuaiya.ws.component.gdpr.GdprHelper;
import com.google.ads.consent.ConsentStatus;

class GdprConsentListener implements GdprHelper.ConsentResultCallback {

    final AppInitializer appInitializer;
    final SendMixAdWrapperView adView;

    GdprConsentListener(AppInitializer appInitializer, SendMixAdWrapperView adView) {
        this.appInitializer = appInitializer;
        this.adView = adView;
    }

    @Override
    public void onConsentResult(ConsentStatus status) {
        Logger.logDebug("admob", "gdpr finish");
        adView.loadAd();
    }
}
