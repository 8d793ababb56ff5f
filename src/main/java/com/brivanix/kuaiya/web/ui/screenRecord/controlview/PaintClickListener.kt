package com.brivanix.kuaiya.web.ui.screenRecord.controlview

import android.view.View

/**
 * Puts the paint layer over the screen where the state allows it.
 */
internal class PaintClickListener(private val controlView: ControlView) : View.OnClickListener {
    override fun onClick(v: View?) {
        controlView.mStatus.onPaint(controlView)
    }
}
