/*
 * Drives a stroke's fade: on each animator frame it copies the Int value into the stroke's alpha
 * and invalidates the view so onDraw repaints it.
 */
package com.brivanix.kuaiya.web.ui.screenRecord.controlview.paint

import android.animation.ValueAnimator

internal class FadeUpdateListener(
    private val owner: PaintView.StrokeLine,
    private val view: PaintView,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        owner.alpha = animator.animatedValue as Int
        view.invalidate()
    }
}
