package com.brivanix.kuaiya.web.ui.link.inner.empty

import app.wifi.PortUtils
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
        // The gate asks for location first (the Wi-Fi name needs it); with location on, the
        // Wi-Fi settings open. silent is ignored.
        LocationPermissionGate.runOrCheckLocation(activity, true) {
            PortUtils.openWifiSettings(activity)
        }
    }
}
