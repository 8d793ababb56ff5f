/*
 * Runnable that, when run, asks the owning listener's view model to refresh.
 */
package com.brivanix.kuaiya.web.ui.send.media.base

internal class DelayedRefreshTask(private val owner: PathScanListener) : Runnable {
    override fun run() {
        owner.viewModel.refresh()
    }
}
