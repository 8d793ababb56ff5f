/*
 * Turns on the device hotspot by one of three routes chosen from the WifiApManager mode: Android 8
 * mode, root mode or normal mode. In the first and last, an already enabled hotspot only shows the
 * progress tip, and one already started is left alone. Silent calls go ahead only when the needed
 * rights are already held. Non-silent calls go through LocationPermissionGate or a WRITE_SETTINGS
 * request, whose WifiApPermissionCallback comes back into openWifiApNormal.
 */
package com.brivanix.kuaiya.web.ui.qrshare.share.empty

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import app.toast.ToastUtil
import app.location.LocationHelper
import app.wifi.WifiDirectManager
import core.sdk.lib.kit.util.res.ResourcesUtil
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.application.LocationPermissionGate
import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager
import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class WifiApStatus : ShareStatus {
    override fun open(activity: BaseActivity, silent: Boolean) {
        // In this mode a silent start needs location turned on and coarse location granted; if
        // either is missing, nothing happens.
        if (WifiApManager.isAndroid8Mode()) {
            if (WifiApManager.isEnabled()) {
                showTip(activity)
                return
            }
            // Started but not yet enabled means a start is already under way, so a second start is
            // skipped.
            if (WifiApManager.isStarted()) return
            if (silent) {
                val locaEanbled = LocationHelper.isLocationEnabled(activity)
                val hasCoarseLocation = hasCoarseLocation(activity)
                if (locaEanbled && hasCoarseLocation) {//all ok
                    showTip(activity)
                    WifiApManager.start(activity)
                }
            } else {
                // The gate decides when the block runs, after its own location check.
                LocationPermissionGate.runOrCheckLocation(activity, true) {
                    showTipFor(this@WifiApStatus, activity)
                    WifiApManager.start(activity)
                }
            }
        } else if (WifiApManager.isRootMode()) {
            // Root mode skips every permission check, and a silent call never starts it.
            if (silent) return
            WifiApManager.start(activity)
        } else { //normal mode
            if (WifiApManager.isEnabled()) {
                showTip(activity)
                return
            }
            if (WifiApManager.isStarted()) return

            // Without WRITE_SETTINGS a silent call does nothing.
            if (silent) {
                if (activity.hasPermission(Manifest.permission.WRITE_SETTINGS)) {
                    openWifiApNormal(activity)
                }
            } else {
                //先需要检测WRITE_SETTINGS权限
                activity.requestPermission(Manifest.permission.WRITE_SETTINGS,
                        ResourcesUtil.getString(R.string.rm),
                        WifiApPermissionCallback(this, activity))
            }
        }

    }

    private fun hasCoarseLocation(activity: BaseActivity): Boolean {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 创建热点
     */
    private fun openWifiApNormal(activity: BaseActivity) {
        // The dialog work stays on Main, while the group removal and the start run on IO; a false
        // result from start shows a toast.
        GlobalScope.launch(Dispatchers.Main) {
            showTipFor(this@WifiApStatus, activity)
            val res = withContext(Dispatchers.IO) {
                // Any Wi-Fi Direct group is removed before the hotspot starts.
                WifiDirectManager.getInstance().removeGroup(null)
                WifiApManager.start(activity)
            }
            if (!res) ToastUtil.show(R.string.i6)
        }
    }

    companion object {

        //Kotlin中的友元函数
        fun openWifiApFor(ws: WifiApStatus, activity: BaseActivity) {
            ws.openWifiApNormal(activity)
        }

        private fun showTipFor(ws: WifiApStatus, activity: BaseActivity) {
            ws.showTip(activity)
        }
    }

    private fun showTip(activity: BaseActivity) {
        activity.showProgressDialog(
                R.string.i7,
                true
        )
    }

    /**
     * The stop runs in a GlobalScope coroutine, so closeNetwork may return before the hotspot has
     * stopped.
     */
    override fun closeNetwork(context: Context) {
        GlobalScope.launch {
            WifiApManager.stop(context)
        }
    }

    override fun getTitleRes(): Int {
        return R.string.sg
    }

    override fun getIconRes(): Int {
        return R.drawable.hr
    }

    override fun getSummaryRes(): Int {
        return R.string.i5
    }
}
