package com.brivanix.kuaiya.web.ui.qrshare.share.empty

import android.content.Context
import app.wifi.PortUtils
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
        // silent is ignored here. The gate asks for location first (the Wi-Fi name needs it);
        // with location on, the Wi-Fi settings open.
        LocationPermissionGate.runOrCheckLocation(activity, true) {
            PortUtils.openWifiSettings(activity)
        }
    }
}
