package com.brivanix.kuaiya.web.ui.screenRecord.controlview

import android.view.View

/**
 * Pauses or resumes the recording.
 */
internal class PauseClickListener(private val controlView: ControlView) : View.OnClickListener {
    override fun onClick(v: View?) {
        controlView.mStatus.onTogglePause(controlView)
    }
}
