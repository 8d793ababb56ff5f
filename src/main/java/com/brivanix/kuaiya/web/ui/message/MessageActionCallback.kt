/*
 * Routes child-view actions from the message list to the fragment by action code. Code 3 deletes
 * at the position and 4 resends. Code 2 updates the item in edit mode and opens the editor
 * otherwise. Code 1 acts only in edit mode, where it updates the item.
 */
package com.brivanix.kuaiya.web.ui.message

import android.content.Intent
import android.view.View
import common.framework.app.core.business.stats.EventTracker
import app.ui.listener.OnItemChildClickListener
import com.brivanix.kuaiya.web.ui.message.edit.MessageEditActivity
import com.brivanix.kuaiya.web.ui.message.model.DmMessage

class MessageActionCallback(private val fragment: MessageFragment) :
    OnItemChildClickListener<DmMessage> {
    override fun onItemChildClick(action: Int, view: View, position: Int, data: DmMessage) {
        when (action) {
            3 -> fragment.deleteMessageAt(position)
            // Action 4 is the code SelfMessageHolder reports when its send-failure icon is tapped.
            4 -> fragment.sendMessage(data, true)
            2 -> {
                if (fragment.isEditMode) {
                    fragment.onItemUpdated(position, data)
                } else {
                    val intent = Intent(fragment.activity, MessageEditActivity::class.java)
                    intent.putExtra("intent_data_message", data)
                    // Request code 12 is the code the fragment receives with the editor's result.
                    fragment.startActivityForResult(intent, 12)
                    EventTracker.track("clipboard_view")
                }
            }
            1 -> {
                if (fragment.isEditMode) {
                    fragment.onItemUpdated(position, data)
                }
            }
        }
    }

}
