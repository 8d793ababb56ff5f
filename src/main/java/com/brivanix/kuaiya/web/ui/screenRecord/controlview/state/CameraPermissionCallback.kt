package com.brivanix.kuaiya.web.ui.screenRecord.controlview.state

import com.brivanix.kuaiya.web.ui.screenRecord.controlview.potrait.PotraitWindow
import com.brivanix.kuaiya.ws.component.activity.permission.PermissionCallback

/**
 * Called when the camera permission is granted.
 */
class CameraPermissionCallback internal constructor(private val requestHolder: CameraPermissionRequest) :
    PermissionCallback {
    override fun onGranted(vararg permissions: String?) {
        // Toggles the overlay: it is hidden if showing and shown otherwise. The button background
        // is then refreshed to match.
        if (PotraitWindow.isShowing()) {
            PotraitWindow.hide()
        } else {
            PotraitWindow.show()
        }
        requestHolder.controlView.updatePotraitFabBg()
    }

    override fun onDenied(vararg permissions: String?) {

    }
}
