package com.brivanix.kuaiya.web.ui.screenRecord.controlview

import android.view.View

/**
 * Opens the recording settings where the state allows it.
 */
internal class SettingClickListener(private val controlView: ControlView) : View.OnClickListener {
    override fun onClick(v: View?) {
        controlView.mStatus.onSettings(controlView)
    }
}
