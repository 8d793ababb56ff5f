/*
 * Backs the camera photo screen. It lists the files in the configured camera directory and turns
 * actions on one or several of them into sends, QR shares, Bluetooth shares, system shares, detail
 * views, deletions and GIF creation, tracking an event for each. Sends return false and do nothing
 * while SendManager reports busy. Deletions wait for a confirmation dialog, delete on a background
 * dispatcher, then run the caller's callback on the main thread. GIF creation passes through
 * GifSpeedSelectListener, which chains into GifGenerateListener.
 */
package com.brivanix.kuaiya.web.ui.camera

import android.app.Activity
import android.content.Context
import android.view.View
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.ui.qrshare.QrShareActivity
import com.brivanix.kuaiya.web.ui.send.SendFileChangeReport
import com.brivanix.kuaiya.web.ui.send.anim.SendManager
import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog
import com.brivanix.kuaiya.ws.component.gif_generator.speed.GifSpeedDialogLauncher
import com.brivanix.kuaiya.ws.component.viewmodel.BaseViewModel
import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo
import app.toast.ToastUtil
import app.core.base.lib.util.share.FileShareHelper
import app.base.file.FileUtils
import app.core.FileOpener
import core.sdk.lib.kit.util.res.ResourcesUtil
import app.file.detail.FileDetails
import app.sdk.common.lib.core.config.AppFileConfig
import common.framework.app.core.business.stats.EventTracker
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CameraViewModel constructor(baseVMInfo: ViewModelInfo) :
    BaseViewModel<ViewModelInfo, ArrayList<File>>(baseVMInfo) {

    /**
     * The path is read once when the object is built, and both the watch registration and every
     * later listing use this same value.
     */
    private val picturePath: String = AppFileConfig.getInstance().cameraPath

    /**
     * Property initialisers and init blocks run in declaration order, so picturePath is already
     * set when watchPath and refresh use it.
     */
    init {
        watchPath(picturePath)
        refresh()
    }

    /**
     * 发送文件
     * return false:发送失败（发送中）
     */
    fun sendFile(activity: BaseActivity, data: File): Boolean {
        // When busy, nothing is queued or tracked, and false tells the caller the send did not
        // start.
        if (SendManager.isBusy(activity)) {
            return false
        }
        SendManager.getInstance().sendFile(data, 1)
        EventTracker.track("camera_send");

        return true
    }

    /**
     * Provides the data held by BaseViewModel: the File list read from picturePath each time this
     * is called.
     */
    override fun loadData(): ArrayList<File> {
        return FileUtils.listFiles(picturePath, 1, 1)
    }

    /**
     * 图片详情
     */
    fun openPhotoDetail(activity: Activity, data: File) {
        FileDetails.showDetail(activity, data)
        EventTracker.track("webphoto_detail");
    }

    /**
     * 扫码分享
     */
    fun shareFileByQrCode(activity: BaseActivity, data: File) {
        QrShareActivity.start(activity, data);
        EventTracker.track("camera_qr_share");
    }

    /**
     * 多选发送
     */
    fun sendFiles(activity: BaseActivity, dataList: ArrayList<File>): Boolean {
        // This is the same busy gate as sendFile, so a multi-select send is skipped rather than
        // queued.
        if (SendManager.isBusy(activity)) {
            return false
        }
        SendManager.getInstance().sendFiles(dataList, 1)

        EventTracker.track("camera_multi_send");


        return true
    }

    /**
     * 多选扫码分享
     */
    fun shareFilesByQrCode(activity: BaseActivity, dataList: ArrayList<File>) {
        QrShareActivity.startWithFiles(activity, dataList)

        EventTracker.track("camera_multi_qr_share");

    }

    /**
     * 蓝牙分享
     */
    fun sendFileByBluetooth(context: Context, data: File) {
        FileShareHelper.sendByBluetooth(context, data)
        EventTracker.track("camera_bluetooth_send");

    }

    /**
     * 批量删除图片
     */
    fun confirmDeleteFiles(
        activity: BaseActivity, dataList: ArrayList<File>,
        deleteFinish: () -> Unit
    ) {
        // Nothing is deleted unless the red right-hand button is clicked; the cancel button has a
        // null listener.
        val builder: MessageDialog.MessageDialogBuilder =
            MessageDialog.MessageDialogBuilder(activity)
        builder.setTitleRes(R.string.delete_tip)

        var msg = ResourcesUtil.getString(R.string.comm_sure_to_delete_select_items)
        // The message is a format string whose placeholder is filled with the localized word for
        // photo.
        msg = java.lang.String.format(msg, ResourcesUtil.getString(R.string.photo))
        builder.message(msg)
        builder.setLeftButton(R.string.comm_cancel, null)
        builder.setRightButton(R.string.comm_delete, DialogButtonStyle.RED, View.OnClickListener {
            // The Main dispatcher handles the progress dialog and the callback, which touch the
            // UI, and only the deletion is moved to Default. Because this uses GlobalScope, the
            // job is not tied to the activity's lifetime.
            GlobalScope.launch(Dispatchers.Main) {
                activity.showProgressDialog(R.string.comm_deleting, true)

                withContext(Dispatchers.Default) {
                    // The loop iterates over a copy, so changes made to the caller's list while
                    // this runs on another thread cannot break the iteration.
                    for (eachFile in ArrayList(dataList)) {
                        FileUtils.delete(eachFile, true)
                    }

                    // Sent once, after every file in the batch has been deleted and before
                    // deleteFinish runs.
                    SendFileChangeReport.notifyFileChanged()
                }

                // This runs back on Main only after withContext returns, so the callback sees the
                // files already deleted.
                deleteFinish()
                EventTracker.track("webphoto_multidelete");

                activity.dismissProgressDialogDelayed()
            }
        })

        builder.show()
    }

    /**
     * 批量蓝牙分享
     */
    fun sendFilesByBluetooth(context: Context, dataList: ArrayList<File>) {
        FileShareHelper.sendByBluetooth(context, dataList)
        EventTracker.track("camera_multi_bluetooth_send");
    }

    /**
     * 制作动图
     */
    fun generateGif(activity: BaseActivity,
                    dataList: ArrayList<File>,
                    gifGenerateFinish: () -> Unit) {
        // With zero or one file selected, a toast is shown and no dialog opens, because a GIF
        // needs at least two images.
        if (dataList.size <= 1) {
            ToastUtil.show(R.string.gif_need_more_photos)
            return
        }

        // The listener carries the activity, the files and the finish callback through the speed
        // dialog into generation.
        val onSpeedSelectedListener = GifSpeedSelectListener(activity, dataList, gifGenerateFinish)

        GifSpeedDialogLauncher.show(
            activity,
            dataList,
            onSpeedSelectedListener
        );
    }

    /**
     * 分享图片
     */
    fun shareWebPhoto(data: File) {
        FileOpener.share(1, data)

        EventTracker.track("webphoto_share");
    }

    /**
     * 删除单个图片
     */
    fun confirmDeleteFile(activity: BaseActivity, data: File, deleteFinish: () -> Unit) {
        val builder: MessageDialog.MessageDialogBuilder =
            MessageDialog.MessageDialogBuilder(activity)
        builder.setTitleRes(R.string.delete_tip)

        var msg = ResourcesUtil.getString(R.string.comm_sure_to_delete_item)
        msg = java.lang.String.format(msg, ResourcesUtil.getString(R.string.photo))
        builder.message(msg)
        builder.setLeftButton(R.string.comm_cancel, null)
        builder.setRightButton(R.string.comm_delete, DialogButtonStyle.RED, View.OnClickListener {
            GlobalScope.launch(Dispatchers.Main) {
                activity.showProgressDialog(R.string.comm_deleting, true)

                withContext(Dispatchers.Default) {
                    // Single-file version of the batch deletion, with the same thread order and
                    // the same change notification.
                    FileUtils.delete(data, true)

                    SendFileChangeReport.notifyFileChanged()
                }
                deleteFinish()

                EventTracker.track("webphoto_delete");

                activity.dismissProgressDialogDelayed()
            }
        })

        builder.show();
    }

}
