/*
 * Passes a new network type to the step view only when the view model says an update is due.
 */
package com.brivanix.kuaiya.web.ui.qrshare.share

import android.arch.lifecycle.Observer
import com.brivanix.kuaiya.web.R
import com.brivanix.kuaiya.web.ui.qrshare.share.stepview.QrStepView

internal class StepNetworkTypeObserver(private val fragment: QrStepFragment) : Observer<Int?> {
    override fun onChanged(it: Int?) {
        if (fragment.mViewModel.shouldUpdate(it)) {
            // Throws if the fragment has no view or the type is null once the check passes.
            fragment.view!!.findViewById<QrStepView>(R.id.qrstep_view).setNetworkType(it!!)
        }
    }
}
