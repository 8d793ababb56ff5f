/*
 * Empty-state entry for Wi-Fi Direct. Its action stops a running hotspot and shows a progress
 * dialog. Unless this device is already group owner, it then asks WifiDirectManager for a group
 * using the stored 5 GHz setting. The silent flag is not read.
 */
package com.brivanix.kuaiya.web.ui.link.inner.empty

import common.base.android.kit.sdk.setting.store.manager.WsSdkSettingManager
import app.wifi.WifiDirectManager
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager
import com.brivanix.kuaiya.ws.component.activity.BaseActivity

class WifiDirectStatus : EmptyStatus {
    override val titleRes: Int
        get() = R.string.i9

    override val descriptionRes: Int
        get() = R.string.p8

    override val iconRes: Int
        get() = R.drawable.hs

    override val buttonTextRes: Int
        get() = R.string.i_

    override fun openNetworkSettings(activity: BaseActivity, silent: Boolean) {
        // While the hotspot is running, it is switched off before the connection check and group
        // creation below.
        if (WifiApManager.isStarted()) {
            WifiApManager.stop(activity)
        }
        val wifiDirectManager = WifiDirectManager.getInstance()
        // As group owner, only the dialog is shown and no new group is requested.
        if (wifiDirectManager.isGroupOwner) {
            showWifiDirectMessage(activity)
        } else {
            showWifiDirectMessage(activity)
            // The 5 GHz preference is read at call time, so a changed setting applies on the next
            // press.
            WifiDirectManager.getInstance().requestGroup(null, WsSdkSettingManager.getInstance().isWifidirect5g)
        }
    }

    private fun showWifiDirectMessage(activity: BaseActivity) {
        activity.showProgressDialog(R.string.ia, true)
    }
}
