/*
 * Runnable posted to the UI thread that asks the given activity for the camera permission with a
 * rationale string. It passes itself to the callback so the callback can reach controlView.
 */
package com.brivanix.kuaiya.web.ui.screenRecord.controlview.state

import android.Manifest
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.ui.screenRecord.controlview.ControlView
import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import core.sdk.lib.kit.util.res.ResourcesUtil

internal class CameraPermissionRequest(
    val activity: BaseActivity,
    val controlView: ControlView,
) : Runnable {
    override fun run() {
        activity.requestSinglePermission(
            Manifest.permission.CAMERA,
            ResourcesUtil.getString(R.string.r7),
            CameraPermissionCallback(this@CameraPermissionRequest)
        )
    }

}
