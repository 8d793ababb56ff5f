/*
 * Loads the screen recording folder as a list of files and offers the actions taken on them.
 * Construction starts watching the folder and triggers a first load; loadData lists the folder and
 * drops the file still being recorded. Send, share, QR share, Bluetooth, detail and open calls
 * each hand the work to a helper, and most of them then record a tracking event. A recording is
 * started through the overlay permission request, whose callback is given this model and reaches
 * the private startRecording through the companion.
 */
package com.brivanix.kuaiya.web.ui.screenRecord

import android.Manifest
import android.app.Activity
import android.content.Context
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.ui.qrshare.QrShareActivity
import com.brivanix.kuaiya.web.ui.screenRecord.controlview.ControlView
import com.brivanix.kuaiya.web.ui.screenRecord.controlview.ControlViewManager
import com.brivanix.kuaiya.web.ui.screenRecord.controlview.ControlViewVisibilityListener
import com.brivanix.kuaiya.web.ui.send.anim.SendManager
import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import com.brivanix.kuaiya.ws.component.viewmodel.BaseViewModel
import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo
import app.core.base.lib.util.share.FileShareHelper
import app.base.file.FileUtils
import app.core.FileOpener
import core.sdk.lib.kit.util.res.ResourcesUtil
import app.file.detail.FileDetails
import app.sdk.common.lib.core.config.AppFileConfig
import common.framework.app.core.business.stats.EventTracker
import java.io.File
import java.util.ArrayList

class ScreenRecordViewModel(vmInfo: ViewModelInfo) : BaseViewModel<ViewModelInfo, ArrayList<File>>(vmInfo) {

    /**
     * Registers the visibility listener, adds the floating control view, then dismisses the
     * activity's dialog through FileOpener.
     */
    private fun startRecording(activity: BaseActivity, controlViewListener: ControlViewVisibilityListener) {
        ControlViewManager.setVisibilityListener(controlViewListener)
        ControlViewManager.addControlView()
        dismissDialog(activity)
    }

    override fun loadData(): ArrayList<File> {
        val screenDir = AppFileConfig.getInstance().getScreenRecordPath()
        val files = FileUtils.listFiles(screenDir, 3, 1)

        // The file that is still being recorded is left out
        val currentPath = ControlView.mRecordingPath
        // An empty path removes nothing; removal relies on File.equals, which compares path
        // strings, so the stored path must match the listed one exactly.
        if (currentPath.isNotEmpty()) {
            files.remove(File(currentPath))
        }

        return files
    }

    fun sendFile(activity: BaseActivity, data: File): Boolean {
        // When the sender is busy, this returns false without sending or tracking; otherwise it
        // returns true once the file has been handed off.
        if (SendManager.isBusy(activity))
            return false

        SendManager.getInstance().sendFile(data, 3)
        EventTracker.track("sreenrecord_menu_send")
        return true
    }

    fun sendFiles(activity: BaseActivity, dataList: ArrayList<File>): Boolean {
        if (SendManager.isBusy(activity))
            return false

        SendManager.getInstance().sendFiles(dataList, 3)
        EventTracker.track("sreenrecord_edit_send_send")
        return true
    }

    /**
     * The event is tracked as soon as the request is made, whether or not the permission is later
     * granted.
     */
    fun requestOverlayPermission(
        activity: BaseActivity,
        controlViewListener: ControlViewVisibilityListener
    ) {
        activity.requestPermission(
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            ResourcesUtil.getString(R.string.ro),
            ScreenRecordPermissionCallback(this, activity,controlViewListener)
        )
        EventTracker.track("sreenrecord_start")
    }

    fun shareFile(data: File) {
        FileOpener.share(3, data)
        EventTracker.track("sreenrecord_menu_share")
    }

    private fun dismissDialog(activity: BaseActivity) {
        FileOpener.dismiss(activity)
    }

    fun openFile(data: File) {
        FileOpener.open(data)
    }

    fun shareQrCode(activity: BaseActivity, data: File) {
        QrShareActivity.start(activity, data)
        EventTracker.track("sreenrecord_menu_qrshare")
    }

    fun shareQrCode(activity: BaseActivity, dataList: ArrayList<File>) {
        QrShareActivity.startWithFiles(activity, dataList)
        EventTracker.track("sreenrecord_edit_qrshare")
    }

    fun shareBluetooth(context: Context, data: File) {
        FileShareHelper.sendByBluetooth(context, data)
        EventTracker.track("sreenrecord_menu_bluetooth_send")
    }

    fun shareBluetooth(context: Context, dataList: ArrayList<File>) {
        FileShareHelper.sendByBluetooth(context, dataList)
        EventTracker.track("sreenrecord_edit_bluetooth_send")
    }

    fun openDetail(activity: Activity, data: File) {
        FileDetails.showDetail(activity, data)
        EventTracker.track("sreenrecord_menu_detail")
    }

    /**
     * Runs at construction, so the folder is watched and loaded as soon as the model exists.
     */
    init {
        watchPath(AppFileConfig.getInstance().getScreenRecordPath())
        refresh()
    }

    companion object {
        /**
         * Gives callers outside the class a way to run the private startRecording for a given
         * model.
         */
        fun startRecordAfterPermission(
            model: ScreenRecordViewModel,
            activity: BaseActivity,
            controlViewListener: ControlViewVisibilityListener
        ) {
            model.startRecording(activity, controlViewListener)
        }
    }
}
