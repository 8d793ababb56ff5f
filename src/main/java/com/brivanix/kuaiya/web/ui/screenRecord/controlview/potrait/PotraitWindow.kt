/*
 * Shows one PotraitView as an overlay window and feeds it the back camera's preview. show creates
 * and adds the view once, then opens the camera; hide removes the view and releases the camera.
 * The single view field is the shared state. startCamera dereferences it with !!, so it may only
 * run after show has assigned it.
 */
package com.brivanix.kuaiya.web.ui.screenRecord.controlview.potrait

import android.graphics.PixelFormat
import android.view.Gravity
import android.view.WindowManager
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker
import com.brivanix.kuaiya.ws.component.camera.WsCameraManager
import app.layout.AndroidGoUtil
import app.system.NetworkChecker

object PotraitWindow {
    private var view: PotraitView? = null

    private fun createLayoutParams() : WindowManager.LayoutParams {
        val params : WindowManager.LayoutParams = WindowManager.LayoutParams()
        // From Android O on, overlays use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_SYSTEM_ERROR.
        params.type = if (AndroidGoUtil.isAtLeastO()) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
        }
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT

        params.format = PixelFormat.TRANSLUCENT
        // NOT_TOUCH_MODAL lets touches outside the window pass to windows behind it, and
        // NOT_FOCUSABLE keeps key input away from it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        // Top-left gravity makes x and y offsets from the screen's top-left corner, which
        // PotraitView's corner placement and dragging rely on.
        params.gravity = Gravity.START or Gravity.TOP
        return params
    }

    private fun startCamera() {
        WsCameraManager.getInstance().let {
            it.useBackCamera()
            it.setPreviewSurface(view!!.getSurfaceView())
            it.setPreviewSizeType(6)
            it.setUseDefaultPreviewFps(true)
            it.openCamera(WsCameraManager.OpenResultListener { isOpenSuccess ->
                if (isOpenSuccess) {
                    // Orders the preview size as portrait, with w the shorter side and h the
                    // longer. Example: a 1920×1080 preview gives w 1080 and h 1920.
                    val w = if (it.previewWidth > it.previewHeight) {
                        it.previewHeight
                    } else {
                        it.previewWidth
                    }
                    val h = if (it.previewWidth > it.previewHeight) {
                        it.previewWidth
                    } else {
                        it.previewHeight
                    }
                    view?.updateSurfaceViewRatio(w, h)
                    // Wait until the preview surface exists before starting the preview
                    while (true) {
                        if (it.isSurfaceCreated) {
                            break
                        }
                        try {
                            Thread.sleep(100L)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                    }
                    it.startPreview(null)
                }
            })
        }
    }

    fun hide() {
        if (view == null || view!!.parent == null) return
        NetworkChecker.getWindowManager(ActivityTracker.getApplication()).removeView(view)
        view = null
        WsCameraManager.getInstance().releaseCamera()
    }

    fun show() {
        // A second show while a view exists does nothing and keeps the first view.
        if (view != null) return
        val potraitView = PotraitView(ActivityTracker.getApplication())
        NetworkChecker.getWindowManager(ActivityTracker.getApplication())
            .addView(potraitView, createLayoutParams())
        view = potraitView
        startCamera()
    }

    /**
     * True only while a view exists and is attached to a parent.
     */
    fun isShowing() : Boolean = view?.parent != null
}
