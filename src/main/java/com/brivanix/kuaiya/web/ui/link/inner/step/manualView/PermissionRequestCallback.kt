/*
 * Permission callback used by the hotspot step. When the requested permission is granted, it stops
 * the hotspot through WifiApManager in a background coroutine. A denial does nothing.
 */
package com.brivanix.kuaiya.web.ui.link.inner.step.manualView

import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager
import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import com.brivanix.kuaiya.ws.component.activity.permission.PermissionCallback
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PermissionRequestCallback(private val owner: BaseActivity) : PermissionCallback {
    override fun onGranted(vararg permission: String) {
        GlobalScope.launch {
            WifiApManager.stop(owner)
        }
    }

    override fun onDenied(vararg permission: String) {
    }
}
