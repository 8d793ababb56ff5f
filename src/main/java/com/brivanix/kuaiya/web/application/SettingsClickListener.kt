/*
 * Opens the system location settings, then clears the dialog flag so a later check can show the
 * dialog again.
 */
package com.brivanix.kuaiya.web.application

import android.app.Activity
import android.view.View
import app.location.LocationHelper

internal class SettingsClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        LocationHelper.openLocationSettings(activity)
        LocationPermissionGate.locationDialogShown = false
    }
}
