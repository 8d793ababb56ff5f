/*
 * Runs the action, then clears the gate's rationale flag so the dialog can appear again.
 */
package com.brivanix.kuaiya.web.application

import android.view.View

internal class ConfirmClickListener(private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        action()
        LocationPermissionGate.permissionDialogShown = false
    }
}
