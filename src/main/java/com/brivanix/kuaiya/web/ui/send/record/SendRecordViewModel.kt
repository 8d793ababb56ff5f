package com.brivanix.kuaiya.web.ui.send.record

import app.events.refresh.RefreshSource
import com.brivanix.kuaiya.ws.component.viewmodel.BaseViewModel
import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo
import common.lib.base.app.logic.transfer.record.store.FileRecordManager
import lib.common.android.kit.biz.transfer.record.model.RecordItem

/**
 * The send record, newest first.
 */
class SendRecordViewModel(info: ViewModelInfo) : BaseViewModel<ViewModelInfo, ArrayList<RecordItem>>(info) {

    private val refreshCallback = SendRecordRefreshCallback(this)

    init {
        RefreshSource.getInstance().addListener(refreshCallback)
        refresh()
    }

    override fun onCleared() {
        super.onCleared()
        RefreshSource.getInstance().removeListener(refreshCallback)
    }

    override fun loadData(): ArrayList<RecordItem> {
        return FileRecordManager.getInstance().records
    }
}
