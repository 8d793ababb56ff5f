package com.brivanix.kuaiya.ws.component.gdpr.adprovider

import com.brivanix.kuaiya.ws.component.viewmodel.BaseViewModel
import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo
import com.google.ads.consent.AdProvider
import com.google.ads.consent.ConsentInformation
import java.util.ArrayList

/**
 * The ad technology providers the consent SDK names, loaded once when the view model is made.
 */
class AdProviderViewModel(info: ViewModelInfo) : BaseViewModel<ViewModelInfo, ArrayList<AdProvider>>(info) {

    init {
        refresh()
    }

    override fun loadData(): ArrayList<AdProvider>? {
        val app = vmInfo.app ?: return null
        return ArrayList(ConsentInformation.getInstance(app).adProviders)
    }

}
