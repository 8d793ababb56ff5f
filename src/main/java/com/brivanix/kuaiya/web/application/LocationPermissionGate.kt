/*
 * Runs an action behind location checks on Android O and later, in a fixed order: location
 * services first, then coarse permission. If location is off, a settings dialog is shown and the
 * action is dropped. If the permission is missing, a rationale dialog is shown; its confirm button
 * requests the permission, and the action runs only if the permission is granted. Two flags,
 * cleared by the click listeners, keep each dialog from being shown twice at once.
 */
package com.brivanix.kuaiya.web.application

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import app.layout.AndroidGoUtil
import app.location.LocationHelper
import core.sdk.lib.kit.util.res.ResourcesUtil
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import com.brivanix.kuaiya.ws.component.activity.permission.PermissionCallback
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog

/**
 * Runs an action only after checking (optionally) location services and coarse-location permission.
 * When [checkLocation] is false, runs the action as-is; when true, checks location settings
 * then coarse permission as needed.
 */
object LocationPermissionGate {
    /**
     * Set while the location-settings dialog is up; DismissClickListener and SettingsClickListener
     * clear it.
     */
    internal var locationDialogShown = false
    /**
     * Set while the rationale dialog is up; ConfirmClickListener clears it, and as the dialog is
     * not cancelable, confirm is its only exit.
     */
    internal var permissionDialogShown = false

    fun runOrCheckLocation(activity: BaseActivity, checkLocation: Boolean, action: () -> Unit) {
        if (checkLocation) {
            checkLocationAndRun(activity, action)
        } else {
            action()
        }
    }

    private fun checkLocationAndRun(activity: BaseActivity, action: () -> Unit) {
        // Below Android O the location checks are skipped entirely.
        if (!AndroidGoUtil.isAtLeastO()) {
            action()
            return
        }
        // With location off, the action is not kept; the user must trigger the gate again after
        // turning location on.
        if (!LocationHelper.isLocationEnabled(activity)) {
            showLocationSettingsDialog(activity)
            return
        }
        runWithCoarseLocation(activity, action)
    }

    private fun runWithCoarseLocation(activity: BaseActivity, action: () -> Unit) {
        if (!AndroidGoUtil.isAtLeastO()) {
            action()
            return
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            action()
            return
        }
        // The permission request waits for the rationale's confirm button, and
        // ActionPermissionCallback runs the action only on grant.
        showPermissionRationale(activity) {
            requestCoarseLocation(activity, ActionPermissionCallback(action))
        }
    }

    private fun showPermissionRationale(activity: BaseActivity, action: () -> Unit) {
        // A call made while the dialog is open returns without showing another, and its action is
        // lost.
        if (permissionDialogShown) return
        permissionDialogShown = true
        val builder = MessageDialog.MessageDialogBuilder(activity)
        builder.setTitleRes(R.string.hb)
        builder.message(ResourcesUtil.getString(R.string.rg))
        builder.setMiddleButton(R.string.ea, DialogButtonStyle.BLUE, ConfirmClickListener(action))
        builder.setCancelable(false)
        builder.show()
    }

    private fun showLocationSettingsDialog(activity: Activity): Boolean {
        // Same guard as the rationale dialog: only one settings dialog at a time.
        if (locationDialogShown) return true
        locationDialogShown = true
        val builder = MessageDialog.MessageDialogBuilder(activity)
        builder.setTitleRes(R.string.hb)
        builder.message(ResourcesUtil.getString(R.string.rh))
        builder.setLeftButton(R.string.cm, DismissClickListener)
        builder.setRightButton(R.string.e5, DialogButtonStyle.BLUE, SettingsClickListener(activity))
        builder.setCancelable(false)
        builder.show()
        return true
    }

    private fun requestCoarseLocation(activity: BaseActivity, callback: PermissionCallback) {
        activity.requestSinglePermission(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            ResourcesUtil.getString(R.string.rg),
            callback
        )
    }

}
