/*
 * Clears the location-dialog flag without running anything, so the settings dialog can show again.
 */
package com.brivanix.kuaiya.web.application

import android.view.View

internal object DismissClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        LocationPermissionGate.locationDialogShown = false
    }
}
