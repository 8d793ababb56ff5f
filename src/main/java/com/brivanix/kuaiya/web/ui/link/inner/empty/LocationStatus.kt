package com.brivanix.kuaiya.web.ui.link.inner.empty

import app.location.LocationHelper
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.application.LocationPermissionGate
import com.brivanix.kuaiya.ws.component.activity.BaseActivity

class LocationStatus : EmptyStatus {
    override val titleRes: Int
        get() = R.string.ic

    override val descriptionRes: Int
        get() = R.string.p9

    override val iconRes: Int
        get() = R.drawable.ht

    override val buttonTextRes: Int
        get() = R.string.id

    override fun openNetworkSettings(activity: BaseActivity, silent: Boolean) {
        // The location settings screen opens only if the gate runs this callback. silent is
        // ignored.
        LocationPermissionGate.runOrCheckLocation(activity, true) {
            LocationHelper.openLocationSettings(activity)
        }
    }
}
