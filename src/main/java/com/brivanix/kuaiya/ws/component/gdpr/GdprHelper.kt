/*
 * Drives consent collection in two steps: requestConsentUpdate refreshes the SDK's consent
 * information and, through ConsentInfoListener, sets a shared flag; collectConsent then decides
 * whether to ask the user. If collection is requested before that flag is set, the activity is
 * held weakly and a retry is posted after a second. The user is asked only when their location is
 * in the EEA or unknown and their status is still unknown, through either the SDK form or a
 * separate activity, depending on how many ad providers there are.
 */
package com.brivanix.kuaiya.ws.component.gdpr

import android.content.Context
import android.os.Handler
import app.core.AppStrings
import app.ads.AdFactory
import com.brivanix.kuaiya.ws.base.app.AppInfo
import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.consent.DebugGeography
import java.lang.ref.WeakReference
import java.net.URL
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object GdprHelper {

    internal val TAG = "GdprHelper"

    interface ConsentResultCallback {
        fun onConsentResult(status: ConsentStatus?)
    }

    /**
     * Set to true by ConsentInfoListener on both success and failure, and never set back to false
     * in this object.
     */
    internal var consentInfoUpdated = false

    fun requestConsentUpdate(context: Context, isDebug: Boolean,
                              publisherIds: Array<String>,
                              callback: ConsentResultCallback?) {
        val consentInformation = ConsentInformation.getInstance(context).apply {
            val testDeviceIds = AdFactory.testDeviceIds
            testDeviceIds.forEach { id -> addTestDevice(id) }
            if (isDebug) {
                // Debug runs force the EEA geography, so the consent path can be exercised from
                // any location.
                setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA)
            }
        }
        consentInformation.requestConsentInfoUpdate(publisherIds,
                ConsentInfoListener(consentInformation, callback))
    }

    fun collectConsent(context: BaseActivity?) {
        if (context != null) {
            if (consentInfoUpdated) {
                collectConsentImpl(context)
            } else {
                // consent info is not available yet, defer the collection
                collectConsentActivityRef = WeakReference(context)
                // The activity is held only weakly, so the pending delay does not keep a finished
                // activity alive through this field.
                Handler().postDelayed(WeakActivityRunnable(), 1_000)
            }
        }
    }

    private fun showConsentForm(context: Context) {
        var privacyUrl: URL? = null
        try {
            val resId = when {
                AppInfo.isWebShare() -> AppStrings.statement_privacy_url_webshare
                AppInfo.isAirPush() -> AppStrings.statement_privacy_url_airpush
                else -> AppStrings.statement_privacy_url_webshare
            }
            privacyUrl = URL(context.getString(resId))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
        val formRef = Ref.ObjectRef<ConsentForm?>()
        formRef.element = null
        val form = ConsentForm.Builder(context, privacyUrl)
                .withListener(ConsentFormEventListener(formRef))
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build()
        formRef.element = form
        formRef.element!!.load()
    }

    internal lateinit var collectConsentActivityRef: WeakReference<BaseActivity>

    private fun showCollectConsentActivity(activity: BaseActivity) {
        GdprActivity.launch(activity)
    }

    private fun collectConsentImpl(context: BaseActivity) {
        GlobalScope.launch(Dispatchers.Main) {
            val adProviders = withContext(Dispatchers.Default) {
                val consentInformation = ConsentInformation.getInstance(context)
                // Null means there is nothing to collect: either the location is outside the EEA
                // or a status was already recorded. The lookup runs off the main thread.
                if (!consentInformation.isRequestLocationInEeaOrUnknown ||
                        consentInformation.consentStatus != ConsentStatus.UNKNOWN) {
                    return@withContext null
                }
                return@withContext consentInformation.adProviders
            }
            if (adProviders != null) {
                // With 12 or fewer providers the SDK form is shown; for example, 13 providers
                // leads to the separate activity instead.
                if (adProviders.size <= 12) {
                    showConsentForm(context)
                } else {
                    // show consent activity
                    showCollectConsentActivity(context)
                }
            }
        }
    }

}
