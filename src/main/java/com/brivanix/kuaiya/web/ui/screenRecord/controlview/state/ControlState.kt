/*
 * Base for the control panel's states: each subclass handles actions on a ControlView and may
 * switch it with setStatus. Only updateUi and onPrimaryAction must be overridden; the other
 * actions do nothing by default.
 */
package com.brivanix.kuaiya.web.ui.screenRecord.controlview.state

import com.brivanix.kuaiya.web.ui.screenRecord.controlview.ControlView
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker

abstract class ControlState {

    abstract fun updateUi(controlView: ControlView)
    abstract fun onPrimaryAction(controlView: ControlView)

    open fun requestCameraPermission(controlView: ControlView) {
        // If no activity is tracked, the request is dropped.
        val activity = ActivityTracker.getBaseActivity()
        if (activity != null) {
            activity.runOnUiThread(CameraPermissionRequest(activity, controlView))
        }
    }

    open fun onPaint(controlView: ControlView) {

    }


    open fun onSettings(controlView: ControlView) {

    }

    open fun onTogglePause(controlView: ControlView) {

    }


    open fun onDismiss(controlView: ControlView) {

    }

}
