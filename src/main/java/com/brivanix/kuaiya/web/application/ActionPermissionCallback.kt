/*
 * Runs the wrapped action when the permission is granted; on denial nothing happens, so the action
 * is skipped.
 */
package com.brivanix.kuaiya.web.application

import com.brivanix.kuaiya.ws.component.activity.permission.PermissionCallback

class ActionPermissionCallback(private val action: () -> Unit) : PermissionCallback {
    override fun onGranted(vararg permission: String) {
        action()
    }

    override fun onDenied(vararg permission: String) {}
}
