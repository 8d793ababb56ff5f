/*
 * Passes a click on a record row to the adapter's child click listener as action 0, with the view,
 * actionType and item; does nothing when no listener is set.
 */
package com.brivanix.kuaiya.web.ui.send.record

import android.view.View
import lib.common.android.kit.biz.transfer.record.model.RecordItem

/**
 * 历史记录，点击事件监听器（动作 0）
 */
@Suppress("MemberVisibilityCanBePrivate")
internal class RecordPrimaryClickListener(
    private val owner: SendRecordAdapter.RecordViewHolder,
    private val actionType: Int,
    private val item: RecordItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.adapter.onItemChildClickListener?.onItemChildClick(0, v!!, actionType, item)
    }
}
