/*
 * Forwards a channel click to whichever status the step view currently holds, along with the
 * hosting activity and the channel label.
 */
package com.brivanix.kuaiya.web.ui.qrshare.share.stepview

import android.view.View

import com.brivanix.kuaiya.web.R.id
import com.brivanix.kuaiya.ws.component.activity.BaseActivity

internal class ChannelClickListener(private val stepView: QrStepView) : View.OnClickListener {
    override fun onClick(v: View) {
        stepView.mStatus.onChannelClick(
                activity = stepView.context as BaseActivity,
                textview_channel = stepView.findViewById(id.textview_channel)
        )
    }
}
