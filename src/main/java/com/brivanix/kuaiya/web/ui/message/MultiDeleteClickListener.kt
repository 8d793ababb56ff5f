/*
 * When clicked, hands the list of messages given at construction to the fragment's
 * deleteSelectedAsync, then records a multi-delete tracking event.
 */
package com.brivanix.kuaiya.web.ui.message

import android.view.View
import common.framework.app.core.business.stats.EventTracker
import com.brivanix.kuaiya.web.ui.message.model.DmMessage

class MultiDeleteClickListener(private val fragment: MessageFragment, private val messages: ArrayList<DmMessage>) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.deleteSelectedAsync(messages)
        EventTracker.track("clipboard_multidelete")
    }
}
