/*
 * Passes every list the observer receives, null included, straight to the fragment's setData.
 */
package com.brivanix.kuaiya.web.ui.message

import android.arch.lifecycle.Observer
import com.brivanix.kuaiya.web.ui.message.model.DmMessage

class MessageListObserver(private val fragment: MessageFragment) :
    Observer<ArrayList<DmMessage>> {
    override fun onChanged(t: ArrayList<DmMessage>?) {
        fragment.setData(t)
    }
}
