/*
 * Drives screen capture through MediaProjection for one ProjectionStrategy at a time, held in a
 * singleton. startProjection stores the strategy and launches RequestScreenCaptureActivity if the
 * system capture screen resolves; otherwise it shows a not-supported dialog. onActivityResult
 * turns the result into a MediaProjection. On success it starts the strategy. On failure it
 * releases the strategy, reports an error and explains the missing permission. startProjection
 * must run before any strategy call, and a successful result must come before
 * createVirtualDisplay, since both fields are lateinit.
 */
package com.brivanix.kuaiya.ws.component.screen_projection

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.view.Surface

import app.core.AppStrings
import app.layout.DensityUtil

import core.sdk.lib.kit.util.res.ResourcesUtil
import app.system.NetworkChecker

import com.brivanix.kuaiya.ws.component.activity.ActivityTracker
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog
import com.brivanix.kuaiya.ws.component.screen_projection.strategy.ProjectionStrategy

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
object ScreenProjection {

    private var mediaProjectionManager: MediaProjectionManager? = null
    private lateinit var mMediaProjection: MediaProjection
    private lateinit var mRecordProjectionStrategy: ProjectionStrategy
    /**
     * True only between a successful onActivityResult and stopProjection. It keeps stopProjection
     * from touching mMediaProjection before it is assigned.
     */
    private var projecting = false

    private fun showPermissionDialog() {
        val builder = MessageDialog.MessageDialogBuilder(ActivityTracker.getBaseActivity())
        builder.setTitleRes(AppStrings.comm_tip)
        builder.message(ResourcesUtil.getString(AppStrings.permission_explain_screen_projection))
        builder.setLeftButton(AppStrings.comm_cancel, null)
        builder.setRightButton(AppStrings.comm_goto_setting, DialogButtonStyle.BLUE, GotoSettingClickListener)
        builder.show()
    }

    private fun showNotSupportDialog() {
        val builder = MessageDialog.MessageDialogBuilder(ActivityTracker.getBaseActivity())
        builder.setTitleRes(AppStrings.comm_tip)
        builder.messageRes(AppStrings.screen_projection_not_support)
        builder.setMiddleButton(AppStrings.comm_sure, null)
        builder.show()
    }

    // Waits until the capture request screen is gone, then explains the missing permission
    private fun tipNoPermission() {
        GlobalScope.launch(Dispatchers.Main) {
            // Checks every 100 ms, so the dialog appears up to 100 ms after the capture screen
            // leaves.
            while (ActivityTracker.getBaseActivity() is RequestScreenCaptureActivity) {
                delay(100L)
            }
            showPermissionDialog()
        }
    }

    /**
     * Requires startProjection to have set the strategy, or the lateinit access throws.
     */
    fun releaseStrategy() {
        mRecordProjectionStrategy.resume()
    }

    fun stopProjection() {
        if (projecting) {
            mRecordProjectionStrategy.release2()
            mMediaProjection.stop()
        }
        projecting = false
    }

    fun startProjection(activity: Activity, projectionStrategy: ProjectionStrategy) {
        mRecordProjectionStrategy = projectionStrategy
        mediaProjectionManager = NetworkChecker.getMediaProjectionManager(activity.applicationContext)
        requestScreenCapture(activity, mediaProjectionManager)
    }

    fun startStrategy() {
        mRecordProjectionStrategy.pause()
    }

    private fun requestScreenCapture(activity: Activity, mediaProjectionManager: MediaProjectionManager?) {
        // A null manager ends the request silently, with no dialog and no strategy callback.
        if (mediaProjectionManager != null) {
            val intent = mediaProjectionManager.createScreenCaptureIntent()
            // MATCH_DEFAULT_ONLY checks that some activity handles the capture intent; if none
            // does, projection is reported as unsupported.
            val info = NetworkChecker.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (info != null) {
                val captureIntent = Intent(activity, RequestScreenCaptureActivity::class.java)
                captureIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(captureIntent)
            } else {
                showNotSupportDialog()
            }
        }
    }

    fun onActivityResult(resultCode: Int, data: Intent?) {
        // Both a null manager and a result code other than RESULT_OK yield null and take the
        // failure path.
        val mediaProjection : MediaProjection? = mediaProjectionManager?.getMediaProjection(resultCode, data)

        if (mediaProjection == null) {
            mRecordProjectionStrategy.release2()
            // The dialog is launched asynchronously, so sendError runs before it appears.
            tipNoPermission()
            mRecordProjectionStrategy.sendError()
            return
        }

        mMediaProjection = mediaProjection
        // The callback is registered before the strategy starts, so a system stop at any later
        // point runs stopProjection. The null handler delivers it on the calling thread's looper.
        mMediaProjection.registerCallback(ProjectionStopCallback(), null)
        mRecordProjectionStrategy.start(mMediaProjection)
        projecting = true
    }



    fun createVirtualDisplay(surface: Surface, width: Int, height: Int) : VirtualDisplay {
        // Density comes from DensityUtil, and AUTO_MIRROR lets the display show the default
        // display's content. No VirtualDisplay callback or handler is passed.
        return mMediaProjection.createVirtualDisplay("ScreenProjection", width, height,
                DensityUtil.getInstance().densityDpi.toInt(), DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, surface, null, null)
    }
}
