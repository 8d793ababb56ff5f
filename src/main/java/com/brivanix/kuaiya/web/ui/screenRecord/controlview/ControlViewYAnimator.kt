package com.brivanix.kuaiya.web.ui.screenRecord.controlview

import android.animation.ValueAnimator
import android.view.View
import android.view.WindowManager
import app.system.NetworkChecker

/**
 * Moves the overlay window of view to each animated y.
 */
internal class ControlViewYAnimator(private val view: View, private val controlView: ControlView) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val params = view.layoutParams as WindowManager.LayoutParams
        params.y = animator.animatedValue as Int
        NetworkChecker.getWindowManager(controlView.context).updateViewLayout(view, params)
    }
}
