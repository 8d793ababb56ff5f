/*
 * Handles the result of a consent-information refresh. It marks the helper's shared flag so
 * deferred consent collection can go ahead, then passes a status to the optional callback. A
 * failed refresh still finishes the same way, passing the previously stored status, so the caller
 * is never left waiting.
 */
package com.brivanix.kuaiya.ws.component.gdpr

import app.log2.Logger
import com.brivanix.kuaiya.ws.component.gdpr.GdprHelper.TAG
import com.brivanix.kuaiya.ws.component.gdpr.GdprHelper.consentInfoUpdated
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus

class ConsentInfoListener(private val consentInformation: ConsentInformation,
        private val callback: GdprHelper.ConsentResultCallback?) : ConsentInfoUpdateListener {

    override fun onConsentInfoUpdated(status: ConsentStatus?) {
        Logger.logInfo(TAG, "onConsentInfoUpdated, status is ${status?.name}")
        when {
            consentInformation.isRequestLocationInEeaOrUnknown ->
                Logger.logInfo(TAG, "Location in EEA or Unknown")
            else -> Logger.logInfo(TAG, "Location not in EEA")
        }
        // The flag is set before the callback runs, so a collectConsent call made inside the
        // callback takes the immediate path instead of deferring.
        consentInfoUpdated = true
        callback?.onConsentResult(status)
    }

    override fun onFailedToUpdateConsentInfo(reason: String?) {
        Logger.logDebug(TAG, "onFailedToUpdateConsentInfo, reason is $reason")
        consentInfoUpdated = true
        callback?.onConsentResult(consentInformation.consentStatus)
    }

}
