/*
 * Sets up Wi-Fi Direct sharing: open stops a started hotspot first, then asks WifiDirectManager
 * for a group using the 5 GHz setting from WsSdkSettingManager, and closeNetwork removes the
 * group.
 */
package com.brivanix.kuaiya.web.ui.qrshare.share.empty

import android.content.Context
import app.wifi.WifiDirectManager
import common.base.android.kit.sdk.setting.store.manager.WsSdkSettingManager
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager
import com.brivanix.kuaiya.ws.component.activity.BaseActivity

internal class WifiDirectStatus : ShareStatus {

    override fun closeNetwork(context: Context) {
        WifiDirectManager.getInstance().removeGroup(null)
    }

    override fun getTitleRes(): Int {
        return R.string.sh
    }

    override fun getIconRes(): Int {
        return R.drawable.hs
    }

    override fun getSummaryRes(): Int {
        return R.string.i_
    }

    override fun open(activity: BaseActivity, silent: Boolean) {
        if (WifiApManager.isStarted()) {
            WifiApManager.stop(activity)
        }

        //建立WiFi直连
        val wifiDirectManager = WifiDirectManager.getInstance()

        // If this device already owns a group, only the progress tip is shown and no new group is
        // requested.
        var created = wifiDirectManager.isGroupOwner()
        if (created) {
            //ui更新，做提示
            showTip(activity)
            return
        }

        showTip(activity)

        // The tip is shown before the request, and the 5 GHz choice is read again on each call.
        WifiDirectManager.getInstance().requestGroup(null, WsSdkSettingManager.getInstance().isWifidirect5g())
    }

    private fun showTip(activity: BaseActivity) {
        activity.showProgressDialog(R.string.ia, true)
    }

}
