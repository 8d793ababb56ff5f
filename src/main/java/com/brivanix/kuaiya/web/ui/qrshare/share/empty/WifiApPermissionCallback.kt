/*
 * Receives the result of the WRITE_SETTINGS request made by WifiApStatus; on grant it opens the
 * hotspot through the normal-mode path via WifiApStatus.openWifiApFor, and denial is ignored.
 */
package com.brivanix.kuaiya.web.ui.qrshare.share.empty

import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import com.brivanix.kuaiya.ws.component.activity.permission.PermissionCallback

internal class WifiApPermissionCallback(private val ss: WifiApStatus,
                                        private val activity: BaseActivity)
    : PermissionCallback {
    override fun onGranted(vararg permission: String) {
        WifiApStatus.openWifiApFor(ss, activity)
    }

    override fun onDenied(vararg permission: String) {}
}
