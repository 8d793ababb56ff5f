package com.brivanix.kuaiya.web.ui.screenRecord.controlview

import android.view.View

/**
 * The round button: start, cancel the count-down, or stop, by state.
 */
internal class RecordClickListener(private val controlView: ControlView) : View.OnClickListener {
    override fun onClick(v: View?) {
        controlView.mStatus.onPrimaryAction(controlView)
    }
}
