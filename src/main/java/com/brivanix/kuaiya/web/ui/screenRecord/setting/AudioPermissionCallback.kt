/*
 * Permission callback for the settings screen's audio switch: a denial turns the switch back off,
 * and a grant leaves it unchanged.
 */
package com.brivanix.kuaiya.web.ui.screenRecord.setting

import com.brivanix.kuaiya.web.R
import com.brivanix.kuaiya.ws.component.activity.permission.PermissionCallback
import com.brivanix.kuaiya.ws.component.view.itemview.SwitchItemView

class AudioPermissionCallback(
    private val activity: ScreenRecordSettingActivity
) : PermissionCallback {
    override fun onDenied(vararg permission: String) {
        activity.findViewById<SwitchItemView>(R.id.switchitemview_audio).setChecked(false)
    }

    override fun onGranted(vararg permission: String) {

    }
}
