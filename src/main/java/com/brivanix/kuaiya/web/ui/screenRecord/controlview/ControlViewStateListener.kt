package com.brivanix.kuaiya.web.ui.screenRecord.controlview

import android.os.Handler
import android.os.Looper
import com.brivanix.kuaiya.web.ui.screenRecord.controlview.state.IdleState
import com.brivanix.kuaiya.ws.component.screen_projection.strategy.RecorderStrategy

/**
 * Follows the recorder: the bar shows the recording once it runs, and goes idle when it ends,
 * however it ended; the finished file then counts as a recording.
 */
internal class ControlViewStateListener(private val controlView: ControlView) : RecorderStrategy.StateListener {
    private val handler = Handler(Looper.getMainLooper())

    override fun onStart() {
        handler.post { controlView.updateUI() }
    }

    override fun onStop() {
        handler.post {
            ControlView.mRecordingPath = ""
            if (controlView.mStatus !is IdleState) {
                controlView.setStatus(IdleState())
            }
        }
    }
}
