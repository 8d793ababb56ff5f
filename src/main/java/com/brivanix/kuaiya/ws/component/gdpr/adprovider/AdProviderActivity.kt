/*
 * Hosts AdProviderFragment as the single fragment of a wrapper activity, under the fixed tag
 * returned below.
 */
package com.brivanix.kuaiya.ws.component.gdpr.adprovider

import com.brivanix.kuaiya.ws.component.activity.wrapper.FragmentWrapperActivity
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment

class AdProviderActivity : FragmentWrapperActivity() {

    override fun createFragment(): BaseFragment {
        return AdProviderFragment()
    }

    override fun getFragmentTag(): String {
        return "AdProviderFragment"
    }

}
