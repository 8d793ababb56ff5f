package com.brivanix.kuaiya.web.ui.screenRecord.controlview.state

import com.brivanix.kuaiya.web.ui.screenRecord.controlview.potrait.OrientationHelper
import com.brivanix.kuaiya.ws.component.activity.permission.PermissionCallback

/**
 * Called when the camera permission is granted.
 */
class CameraPermissionCallback internal constructor(private val requestHolder: CameraPermissionRequest) :
    PermissionCallback {
    override fun onGranted(vararg permissions: String?) {
        // Toggles the helper: it is restored if active and paused otherwise. The button background
        // is then refreshed to match.
        if (OrientationHelper.isActive()) {
            OrientationHelper.restore()
        } else {
            OrientationHelper.pause()
        }
        requestHolder.controlView.updatePotraitFabBg()
    }

    override fun onDenied(vararg permissions: String?) {

    }
}
