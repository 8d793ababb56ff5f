/*
 * State before recording starts. The primary button starts recording and collapses the panel.
 * Dismiss hides the panel and the portrait window. Settings fades the panel out and opens the
 * settings screen. Each action logs its own tracking event.
 */
package com.brivanix.kuaiya.web.ui.screenRecord.controlview.state

import android.content.Context
import android.content.Intent
import com.brivanix.kuaiya.web.ui.screenRecord.controlview.ControlView
import com.brivanix.kuaiya.web.ui.screenRecord.controlview.ControlViewManager
import com.brivanix.kuaiya.web.ui.screenRecord.controlview.potrait.PotraitWindow
import com.brivanix.kuaiya.web.ui.screenRecord.setting.ScreenRecordSettingActivity
import common.framework.app.core.business.stats.EventTracker

class IdleState : ControlState() {
    override fun updateUi(controlView: ControlView) {
        controlView.setIdleUI()
    }

    override fun onPrimaryAction(controlView: ControlView) {
        controlView.startRecord()
        controlView.collapse()
        EventTracker.track("sreenrecord_control_start")
    }

    override fun onDismiss(controlView: ControlView) {
        ControlViewManager.hideControlView()
        PotraitWindow.hide()
        EventTracker.track("sreenrecord_control_close")
    }

    override fun onSettings(controlView: ControlView) {
        ControlViewManager.fadeOutControlView()
        val context = controlView.context
        openSettings(context)
        EventTracker.track("sreenrecord_control_setting")
    }

    private fun openSettings(context: Context) {
        val intent = Intent()
        intent.setClass(context, ScreenRecordSettingActivity::class.java)
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, and the view's context is the one used here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

}
