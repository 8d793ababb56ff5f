/*
 * Continues opening the Wi-Fi hotspot the normal way once permission is granted; a denial does
 * nothing and leaves the screen unchanged.
 */
package com.brivanix.kuaiya.web.ui.link.inner.empty

import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import com.brivanix.kuaiya.ws.component.activity.permission.PermissionCallback

internal class WifiApPermissionCallback(
    private val wifiApStatus: WifiApStatus,
    private val activity: BaseActivity
) : PermissionCallback {
    override fun onGranted(vararg permission: String?) {
        wifiApStatus.openWifiApNormal(activity)
    }

    override fun onDenied(vararg permission: String?) {
    }

}
