/*
 * State while recording is paused: the primary button stops the projection and returns to
 * IdleState. Toggling pause calls releaseStrategy before switching to RecordingState, the reverse
 * of RecordingState.onTogglePause.
 */
package com.brivanix.kuaiya.web.ui.screenRecord.controlview.state

import com.brivanix.kuaiya.web.ui.screenRecord.controlview.ControlView
import com.brivanix.kuaiya.ws.component.screen_projection.ScreenProjection
import common.framework.app.core.business.stats.EventTracker

class PauseState : ControlState() {
    override fun updateUi(controlView: ControlView) {
        controlView.setPauseUI()
    }

    override fun onPrimaryAction(controlView: ControlView) {
        ScreenProjection.stopProjection()
        controlView.setStatus(IdleState())
        EventTracker.track("sreenrecord_control_stop")
    }

    override fun onTogglePause(controlView: ControlView) {
        ScreenProjection.releaseStrategy()
        controlView.setStatus(RecordingState())
    }
}
