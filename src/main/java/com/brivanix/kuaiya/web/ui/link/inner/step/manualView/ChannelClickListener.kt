/*
 * Sends a channel-text tap to the view's current status, with the channel TextView; the view's
 * context must be a BaseActivity or the cast throws.
 */
package com.brivanix.kuaiya.web.ui.link.inner.step.manualView

import android.view.View
import com.brivanix.kuaiya.web.R
import com.brivanix.kuaiya.ws.component.activity.BaseActivity

class ChannelClickListener(private val owner: LinkStepManualView) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.currentStatus.onChannelView(owner.context as BaseActivity, owner.findViewById(R.id.textview_channel))
    }
}
