/*
 * On a send click, reads the input text and does nothing if it is empty. Otherwise it flags a
 * pending scroll, disables the send button, starts the send-text animation and asks the view model
 * to send.
 */
package com.brivanix.kuaiya.web.ui.message

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import common.framework.app.core.business.stats.EventTracker
import com.brivanix.kuaiya.web.R
import com.brivanix.kuaiya.web.ui.send.anim.SendEffectLauncher

class SendClickListener(private val fragment: MessageFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val editText = fragment.view!!.findViewById<EditText>(R.id.edittext_send)
        val text = editText.text.toString()

        if (TextUtils.isEmpty(text)) {
            return
        }

        MessageFragment.scrollPending = true

        fragment.view!!.findViewById<ImageView>(R.id.imageview_send).isClickable = false
        fragment.animateSendText()

        // Sound and tracking happen only when sendText reports success, while the animation has
        // already started either way.
        if (fragment.messageViewModel.sendText(text)) {
            SendEffectLauncher.playSound(fragment.activity)
            EventTracker.track("clipboard_click_send")
        }
    }
}
