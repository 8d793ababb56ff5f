package com.brivanix.kuaiya.web.ui.send.record

import app.events.refresh.RefreshSource

/**
 * 发送记录，刷新回调
 */
@Suppress("MemberVisibilityCanBePrivate")
internal class SendRecordRefreshCallback(
    private val viewModel: SendRecordViewModel
) : RefreshSource.RefreshListener {
    /**
     * Every refresh event reloads the view model.
     */
    override fun onRefreshed() {
        viewModel.refresh()
    }
}
