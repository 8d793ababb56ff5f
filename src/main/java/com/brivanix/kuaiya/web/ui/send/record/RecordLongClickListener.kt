/*
 * Forwards a long press on a record row to the adapter's child click listener as action 2, with
 * the view, actionType and item; returning true consumes the press.
 */
package com.brivanix.kuaiya.web.ui.send.record

import android.view.View
import lib.common.android.kit.biz.transfer.record.model.RecordItem

/**
 * 历史记录，长按事件监听器（动作 2）
 */
@Suppress("MemberVisibilityCanBePrivate")
internal class RecordLongClickListener(
    private val owner: SendRecordAdapter.RecordViewHolder,
    private val actionType: Int,
    private val item: RecordItem
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        owner.adapter.onItemChildClickListener?.onItemChildClick(2, v!!, actionType, item)
        return true
    }
}
