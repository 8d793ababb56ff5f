package com.brivanix.kuaiya.web.ui.screenRecord.controlview

import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.layout.AndroidGoUtil
import app.layout.DensityUtil
import app.system.NetworkChecker
import com.brivanix.kuaiya.web.ui.screenRecord.controlview.countdown.CountDownView
import com.brivanix.kuaiya.web.ui.screenRecord.controlview.paint.PaintView
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker

/**
 * Puts the recording overlays on screen through the window manager: the floating control bar, the
 * full-screen count-down before recording starts and the paint layer.
 */
object ControlViewManager {
    private var controlView: ControlView? = null
    private var countDownView: CountDownView? = null
    private var paintView: PaintView? = null
    private var visibilityListener: ControlViewVisibilityListener? = null

    private val windowManager: WindowManager
        get() = NetworkChecker.getWindowManager(ActivityTracker.getApplication())

    /**
     * flags decide whether the overlay takes touches; it never takes key focus.
     */
    private fun createLayoutParams(width: Int, height: Int, flags: Int): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams()
        params.type = if (AndroidGoUtil.isAtLeastO()) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
        }
        params.width = width
        params.height = height
        params.format = PixelFormat.TRANSLUCENT
        params.flags = flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        params.gravity = Gravity.START or Gravity.TOP
        return params
    }

    fun isControlViewAttached(): Boolean = controlView?.parent != null

    fun setVisibilityListener(listener: ControlViewVisibilityListener) {
        visibilityListener = listener
    }

    fun clearVisibilityListener() {
        visibilityListener = null
    }

    /**
     * The bar starts expanded and idle, half way down the screen.
     */
    fun addControlView() {
        if (isControlViewAttached()) {
            return
        }
        val view = ControlView(ActivityTracker.getApplication())
        val params = createLayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        params.y = DensityUtil.getInstance().screenHeight / 2
        windowManager.addView(view, params)
        controlView = view
        visibilityListener?.onVisibilityChanged(true)
    }

    fun hideControlView() {
        val view = controlView ?: return
        if (view.parent != null) {
            windowManager.removeView(view)
        }
        controlView = null
        visibilityListener?.onVisibilityChanged(false)
    }

    // The bar stays attached while another screen or the paint layer is in front
    fun fadeOutControlView() {
        controlView?.animate()?.alpha(0f)?.setDuration(250)?.withEndAction {
            controlView?.visibility = View.GONE
        }?.start()
    }

    fun fadeInControlView() {
        controlView?.let {
            it.visibility = View.VISIBLE
            it.animate().alpha(1f).setDuration(250).start()
        }
    }

    /**
     * Shows 3, 2, 1 over the whole screen without taking touches, so the bar can still cancel;
     * finish runs when the count ends.
     */
    fun addCountDownView(finish: () -> Unit) {
        removeCountDownView()
        val view = CountDownView(ActivityTracker.getApplication())
        windowManager.addView(view, createLayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE))
        countDownView = view
        view.startCountDown(finish)
    }

    fun removeCountDownView() {
        val view = countDownView ?: return
        view.stopCountDown()
        if (view.parent != null) {
            windowManager.removeView(view)
        }
        countDownView = null
    }

    fun addPaintView() {
        if (paintView != null) {
            return
        }
        val view = PaintView(ActivityTracker.getApplication())
        windowManager.addView(view, createLayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT, 0))
        paintView = view
    }

    fun removePaintView() {
        val view = paintView ?: return
        if (view.parent != null) {
            windowManager.removeView(view)
        }
        paintView = null
    }
}
