/*
 * Deletes one message through the fragment when its view is clicked, then records a delete event
 * with the tracker.
 */
package com.brivanix.kuaiya.web.ui.message

import android.view.View
import common.framework.app.core.business.stats.EventTracker
import com.brivanix.kuaiya.web.ui.message.model.DmMessage

class DeleteClickListener(private val fragment: MessageFragment, private val message: DmMessage) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.deleteMessageAsync(message)
        EventTracker.track("clipboard_delete")
    }
}
