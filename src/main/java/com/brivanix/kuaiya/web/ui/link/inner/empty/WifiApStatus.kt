/*
 * Starts the hotspot by a route chosen from WifiApManager's mode. In Android 8 mode it needs
 * location services and coarse-location permission. In root mode it starts at once. Otherwise it
 * needs WRITE_SETTINGS. With silent set, the user is never prompted, so missing prerequisites end
 * the call quietly.
 */
package com.brivanix.kuaiya.web.ui.link.inner.empty

import android.Manifest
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

class WifiApStatus : EmptyStatus {

    override val titleRes: Int
        get() = R.string.i4

    override val descriptionRes: Int
        get() = R.string.p7

    override val iconRes: Int
        get() = R.drawable.hr

    override val buttonTextRes: Int
        get() = R.string.i5

    override fun openNetworkSettings(activity: BaseActivity, silent: Boolean) {
        // Every path in this branch ends at the return below, so the root and WRITE_SETTINGS
        // routes never run in Android 8 mode.
        if (WifiApManager.isAndroid8Mode()) {
            if (WifiApManager.isEnabled()) {
                showWifiApMessage(activity)
            } else {
                if (silent) {
                    // If location is off or the permission is missing, the call returns with no
                    // prompt and no dialog.
                    if (!LocationHelper.isLocationEnabled(activity) || !hasCoarseLocationPermission(activity)) {
                        return
                    }
                    showWifiApMessage(activity)
                    WifiApManager.start(activity)
                } else {
                    // When not silent, the dialog and the start are deferred into the lambda
                    // handed to the gate.
                    LocationPermissionGate.runOrCheckLocation(activity, true) {
                        showWifiApMessage(activity)
                        WifiApManager.start(activity)
                    }
                }
            }
            return
        }
        // Root mode skips the enabled check, the permissions and the dialog.
        if (WifiApManager.isRootMode()) {
            WifiApManager.start(activity)
            return
        }
        when {
            // Enabled is tested before silent, so an enabled hotspot shows the dialog even on a
            // silent call; otherwise, when not silent, WRITE_SETTINGS is requested with a callback
            // holding this status and the activity.
            WifiApManager.isEnabled() -> showWifiApMessage(activity)
            silent -> {
                if (activity.hasPermission(Manifest.permission.WRITE_SETTINGS)) {
                    openWifiApNormal(activity)
                }
            }
            else -> activity.requestPermission(
                Manifest.permission.WRITE_SETTINGS,
                ResourcesUtil.getString(R.string.rm),
                WifiApPermissionCallback(this, activity)
            )
        }
    }

    private fun hasCoarseLocationPermission(activity: BaseActivity): Boolean =
        ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    private fun showWifiApMessage(activity: BaseActivity) {
        activity.showProgressDialog(R.string.i7, true)
    }

    internal fun openWifiApNormal(activity: BaseActivity) {
        GlobalScope.launch(Dispatchers.Main) {
            showWifiApMessage(activity)
            // removeGroup and then start run in that order off the main thread; success is start's
            // Boolean result, because it is the block's last expression.
            val success = withContext(Dispatchers.Default) {
                WifiDirectManager.getInstance().removeGroup(null)
                WifiApManager.start(activity)
            }
            if (!success) {
                ToastUtil.show(R.string.i6)
            }
        }
    }
}
