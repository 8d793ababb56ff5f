/*
 * Sends a long click to the adapter's item-child listener with action code 3 and the captured
 * position and message, always returning true to consume it.
 */
package com.brivanix.kuaiya.web.ui.message

import android.view.View
import com.brivanix.kuaiya.web.ui.message.model.DmMessage

class MessageOptionLongClickListener(private val holder: MessageAdapter.MessageHolder, private val position: Int, private val message: DmMessage)
    : View.OnLongClickListener {

    override fun onLongClick(p0: View?): Boolean {
        holder.adapter?.getClickListener()?.onItemChildClick(
            3, p0!!,position, message)
        return true
    }
}
