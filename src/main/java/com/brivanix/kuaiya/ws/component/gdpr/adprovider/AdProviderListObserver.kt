/*
 * Forwards every live-data update of the provider list, null included, to the fragment it was
 * created for through AdProviderFragment.submitProviders.
 */
package com.brivanix.kuaiya.ws.component.gdpr.adprovider

import android.arch.lifecycle.Observer
import com.google.ads.consent.AdProvider
import java.util.ArrayList

class AdProviderListObserver(private val fragment: AdProviderFragment
        ) : Observer<ArrayList<AdProvider>> {

    override fun onChanged(providers: ArrayList<AdProvider>?) {
        AdProviderFragment.submitProviders(fragment, providers)
    }

}
