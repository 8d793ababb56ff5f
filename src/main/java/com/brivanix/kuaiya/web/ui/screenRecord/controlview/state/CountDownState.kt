/*
 * State while the start countdown shows: the primary button cancels it by removing the countdown
 * view, showing a toast, returning to IdleState and logging a cancel event. Other actions keep the
 * base no-ops.
 */
package com.brivanix.kuaiya.web.ui.screenRecord.controlview.state

import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.ui.screenRecord.controlview.ControlView
import com.brivanix.kuaiya.web.ui.screenRecord.controlview.ControlViewManager
import common.framework.app.core.business.stats.EventTracker
import app.toast.ToastUtil

class CountDownState : ControlState() {
    override fun updateUi(controlView: ControlView) {
        controlView.setCountDownUI()
    }

    override fun onPrimaryAction(controlView: ControlView) {
        ControlViewManager.removeCountDownView()
        ToastUtil.show(R.string.ty)
        controlView.setStatus(IdleState())
        EventTracker.track("sreenrecord_control_cancel")
    }


}
