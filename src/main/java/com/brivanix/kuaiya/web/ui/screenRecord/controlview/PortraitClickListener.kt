package com.brivanix.kuaiya.web.ui.screenRecord.controlview

import android.view.View

/**
 * Asks for the camera, then shows or hides the camera face overlay.
 */
internal class PortraitClickListener(private val controlView: ControlView) : View.OnClickListener {
    override fun onClick(v: View?) {
        controlView.mStatus.requestCameraPermission(controlView)
    }
}
