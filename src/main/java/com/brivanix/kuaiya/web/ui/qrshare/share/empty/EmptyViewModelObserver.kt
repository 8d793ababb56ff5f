/*
 * On each network type change, selects the matching status and refreshes the empty-state views.
 * When the view model reports an empty state, it marks that state handled and opens the network
 * after a short delay.
 */
package com.brivanix.kuaiya.web.ui.qrshare.share.empty

import android.arch.lifecycle.Observer
import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class EmptyViewModelObserver(private val fragment: QrEmptyFragment) : Observer<Int?> {
    override fun onChanged(it: Int?) {
        fragment.resolveStatus()
        fragment.applyStatusViews()
        if (fragment.mViewModel.isEmptyState()) {
            fragment.mViewModel.markEmptyHandled()
            GlobalScope.launch(Dispatchers.Main) {
                // Waits 300 ms on the main thread. The activity check skips the open if the
                // fragment was detached in the meantime.
                delay(300)
                fragment.activity?.let { fragment.mStatus.open(it as BaseActivity, true) }
            }
        }
    }
}
