/*
 * Shows the ad provider list in a recycler screen with its own title and a back button. A view
 * model built from the application supplies the list as live data. Each update reaches the
 * fragment through AdProviderListObserver and submitProviders, and tapping a row opens that
 * provider's privacy policy.
 */
package com.brivanix.kuaiya.ws.component.gdpr.adprovider

import android.arch.lifecycle.ViewModelProviders
import app.core.AppStrings
import app.filter.MultiSelectAdapter
import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo
import com.brivanix.kuaiya.ws.component.fragment.recycler.BaseRecyclerFragment
import com.google.ads.consent.AdProvider
import java.util.ArrayList

class AdProviderFragment : BaseRecyclerFragment<AdProvider>() {

    companion object {
        fun submitProviders(fragment: AdProviderFragment, providers: ArrayList<AdProvider>?) {
            fragment.setData(providers)
        }
    }

    override fun createAdapter(): MultiSelectAdapter<AdProvider>? {
        // Requires the fragment to be attached when the adapter is created.
        val adapter = AdProviderAdapter(context!!)
        adapter.setOnItemClickListener(AdProviderItemListener())
        return adapter
    }

    override fun findTitleView() {
        super.findTitleView()
        titleView!!.apply {
            setTitle(AppStrings.adprovider_title)
            setLeftButtonText(AppStrings.comm_back)
            setLeftArrowShown(false)
        }
    }

    private lateinit var viewModel: AdProviderViewModel

    override fun initViewModel() {
        val info = ViewModelInfo().apply {
            app = activity?.application
        }
        val factory = AdProviderViewModelFactory(info)
        viewModel = ViewModelProviders.of(this, factory).get(AdProviderViewModel::class.java)
        // Observing with the fragment as lifecycle owner ties updates to its lifecycle; if the
        // live data is null, no list is ever delivered.
        viewModel.getLiveData()?.observe(this, AdProviderListObserver(this))
    }

}
