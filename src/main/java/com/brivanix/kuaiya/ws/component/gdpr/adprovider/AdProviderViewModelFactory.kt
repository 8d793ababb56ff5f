/*
 * Builds AdProviderViewModel from the given ViewModelInfo whatever class is requested; the cast to
 * T is unchecked, so this factory suits only AdProviderViewModel requests.
 */
package com.brivanix.kuaiya.ws.component.gdpr.adprovider

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo

class AdProviderViewModelFactory(private val dependencies: ViewModelInfo
        ) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = AdProviderViewModel(
            dependencies) as T

}
