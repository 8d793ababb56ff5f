/*
 * Forwards a click with action code 1, the view, and the captured position and message to the
 * adapter's item-child listener, if both exist.
 */
package com.brivanix.kuaiya.web.ui.message

import android.view.View
import com.brivanix.kuaiya.web.ui.message.model.DmMessage

class MessageOptionClickListener(private val holder: MessageAdapter.MessageHolder, private val position: Int, private val message: DmMessage) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        holder.adapter?.getClickListener()?.onItemChildClick(
            1, p0!!, position, message
        )
    }
}
