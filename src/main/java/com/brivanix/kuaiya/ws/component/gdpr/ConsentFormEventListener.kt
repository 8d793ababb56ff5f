/*
 * Shows a consent form as soon as it finishes loading. It reaches the form through a shared
 * reference, because the listener is created before the form is built. The open, error and close
 * events are only logged, so no consent result is passed on from here.
 */
package com.brivanix.kuaiya.ws.component.gdpr

import app.log2.Logger
import com.brivanix.kuaiya.ws.component.gdpr.GdprHelper.TAG
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentStatus
import kotlin.jvm.internal.Ref

internal class ConsentFormEventListener(
        private val formRef: Ref.ObjectRef<ConsentForm?>)
    : ConsentFormListener() {

    override fun onConsentFormLoaded()
    {
        Logger.logDebug(TAG, "onConsentFormLoaded")
        // The reference is filled before load() is called, so it normally holds the form here; if
        // it is still null, nothing is shown.
        formRef.element?.show()
    }

    override fun onConsentFormOpened()
    {
        Logger.logDebug(TAG, "onConsentFormOpened")
    }

    override fun onConsentFormError(reason: String?)
    {
        Logger.logDebug(TAG, "onConsentFormError, reason is " + reason)
    }

    override fun onConsentFormClosed(consentStatus: ConsentStatus?,
            userPrefersAdFree: Boolean?)
    {
        Logger.logDebug(TAG, ("onConsentFormClosed, status is "
                + consentStatus + ", userPrefersAdFree is " + userPrefersAdFree))
    }

}
