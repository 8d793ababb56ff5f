package com.brivanix.kuaiya.web.ui.qrshare.share.empty

import android.content.Context
import app.location.LocationHelper
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.application.LocationPermissionGate
import com.brivanix.kuaiya.ws.component.activity.BaseActivity

internal class LocationSettingsStatus : ShareStatus {
    override fun getTitleRes(): Int {
        return R.string.si
    }

    override fun getIconRes(): Int {
        return R.drawable.ht
    }

    override fun getSummaryRes(): Int {
        return R.string.id
    }

    /**
     * Nothing to tear down, since this status opens no network.
     */
    override fun closeNetwork(context: Context) {}
    override fun open(activity: BaseActivity, silent: Boolean) {
        // silent is ignored here; the settings screen opens only once the gate's location check
        // passes.
        LocationPermissionGate.runOrCheckLocation(activity, true) {
            LocationHelper.openLocationSettings(activity)
        }
    }
}
