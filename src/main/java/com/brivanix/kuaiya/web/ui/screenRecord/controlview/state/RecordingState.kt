/*
 * State while recording runs. The primary button stops the projection and returns to IdleState.
 * Dismiss only collapses the panel. Paint swaps the panel for the drawing overlay. Toggling pause
 * calls startStrategy and moves to PauseState.
 */
package com.brivanix.kuaiya.web.ui.screenRecord.controlview.state

import com.brivanix.kuaiya.web.ui.screenRecord.controlview.ControlView
import com.brivanix.kuaiya.web.ui.screenRecord.controlview.ControlViewManager
import com.brivanix.kuaiya.ws.component.screen_projection.ScreenProjection
import common.framework.app.core.business.stats.EventTracker

class RecordingState : ControlState() {
    override fun updateUi(controlView: ControlView) {
        controlView.setRecordingUI()
    }

    override fun onPrimaryAction(controlView: ControlView) {
        ScreenProjection.stopProjection()
        controlView.setStatus(IdleState())
        EventTracker.track("sreenrecord_control_stop")
    }


    /**
     * Recording keeps running here; only the panel collapses.
     */
    override fun onDismiss(controlView: ControlView) {
        controlView.collapse()
        EventTracker.track("sreenrecord_control_collapse")
    }

    override fun onPaint(controlView: ControlView) {
        ControlViewManager.fadeOutControlView()
        // FabClickListener on the overlay's exit button reverses these two steps.
        ControlViewManager.addPaintView()
        EventTracker.track("sreenrecord_control_paint")
    }

    override fun onTogglePause(controlView: ControlView) {
        ScreenProjection.startStrategy()
        controlView.setStatus(PauseState())
    }
}
