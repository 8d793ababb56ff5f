package com.brivanix.kuaiya.web.ui.screenRecord

import com.brivanix.kuaiya.web.ui.screenRecord.controlview.ControlViewVisibilityListener
import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import com.brivanix.kuaiya.ws.component.activity.permission.PermissionCallback

/**
 * Puts the control bar on screen once drawing over other apps is allowed; a refusal does nothing.
 */
class ScreenRecordPermissionCallback(
    private val model: ScreenRecordViewModel,
    private val activity: BaseActivity,
    private val controlViewListener: ControlViewVisibilityListener
) : PermissionCallback {
    override fun onGranted(vararg permissions: String?) {
        ScreenRecordViewModel.startRecordAfterPermission(model, activity, controlViewListener)
    }

    override fun onDenied(vararg permissions: String?) {
    }
}
