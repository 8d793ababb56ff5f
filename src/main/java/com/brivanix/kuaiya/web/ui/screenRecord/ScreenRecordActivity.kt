/*
 * Hosts a ScreenRecordFragment inside the fragment wrapper activity under a fixed tag. Intents
 * delivered to an existing instance are passed on to that fragment.
 */
package com.brivanix.kuaiya.web.ui.screenRecord

import android.content.Intent
import com.brivanix.kuaiya.ws.component.activity.wrapper.FragmentWrapperActivity
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment

class ScreenRecordActivity : FragmentWrapperActivity() {

    override fun createFragment(): BaseFragment {
        return ScreenRecordFragment()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Forwarding is skipped while no fragment exists. The cast relies on createFragment
        // returning a ScreenRecordFragment.
        if (fragment != null) {
            (fragment as ScreenRecordFragment).handleIntent(intent)
        }
    }

    override fun getFragmentTag(): String {
        return "ScreenRecordFragment"
    }

    companion object

}
