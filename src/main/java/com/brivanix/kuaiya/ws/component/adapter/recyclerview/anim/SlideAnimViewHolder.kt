/*
 * Slides a per-row check area in and out as the row enters or leaves the mode reported by
 * isAnimated(), while the main content slides the opposite way. updateCheckState is the single
 * entry point. It first cancels any queued toggle. It then either applies the base check state at
 * once and starts the slide-in, or starts the slide-out and posts the base update to run after
 * exitDuration. The animating and pendingShow flags, the queued Runnable and the check area's
 * visibility together decide which path a rebind takes, so changes should go through
 * updateCheckState.
 */
package com.brivanix.kuaiya.ws.component.adapter.recyclerview.anim

import android.os.Handler
import android.view.View
import android.animation.ObjectAnimator
import app.animation.AnimatorListeners
import app.filter.MultiSelectViewHolder
import app.layout.DensityUtil
import app.layout.LayoutUtils

/**
 * 滑动选中动画(侧滑显示勾选)
 */
abstract class SlideAnimViewHolder<T>(itemView: View) : MultiSelectViewHolder<T>(itemView), AnimatableItem<T> {
    open val secondaryView: View? = null
    open val primaryView: View? = null
    /**
     * Defaults to 62dp in pixels; each animation flips its sign under RTL.
     */
    open val slideDistance: Float
        get() = DensityUtil.dpToPx(62).toFloat()
    /**
     * Both rest translations are only assigned here, so views rest at translationX 0.
     */
    private var homeTranslation: Float = 0f
    private var offscreenTranslation: Float = 0f
    /**
     * True while the slide-out runs; it blocks a second slide-out until the end listener clears
     * it.
     */
    private var animating = false
    /**
     * Read once per holder, on first use.
     */
    private val mIsRtl: Boolean by lazy {
        LayoutUtils.isRtl()
    }

    protected val enterDuration = 200L
    protected val exitDuration = 180L

    /**
     * 设置动画状态
     */
    protected fun setEditMode(mode: Boolean) {
        animating = mode
    }

    private var pendingShow = false

    private val toggleHandler by lazy { Handler() }
    private var pendingToggle: Runnable? = null

    override fun updateCheckState(item: T) {
        // A rebind cancels the delayed base update, so an item from an earlier bind is not toggled
        // late.
        pendingToggle?.let { toggleHandler.removeCallbacks(it) }
        pendingToggle = null
        if (this.isAnimated()) {
            animating = false
            super.updateCheckState(item)
            // If the check area is already visible or already sliding in, show the selected state
            // without replaying the slide.
            if (secondaryView?.visibility == View.VISIBLE || pendingShow) {
                pendingShow = false
                secondaryView?.visibility = View.VISIBLE
                showSelected()
            } else {
                pendingShow = true
                animateSecondaryIn()
                animatePrimaryOut()
            }
        } else {
            pendingShow = false
            // use animation
            if (secondaryView?.visibility == View.VISIBLE && !animating) {
                animating = true
                animateSecondaryOut()
                animatePrimaryIn()
                val toggle = Runnable {
                    pendingToggle = null
                    toggleSelect(item)
                }
                pendingToggle = toggle
                // The delay equals exitDuration (180ms), so the base update lands as the slide-out
                // ends.
                toggleHandler.postDelayed(toggle, exitDuration)
            } else {
                animating = false
                super.updateCheckState(item)
                onHidden()
            }
        }
    }

    private fun toggleSelect(item: T) {
        super.updateCheckState(item)
    }

    // 可见区域的view动画
    open fun animatePrimaryOut() {
        ObjectAnimator.ofFloat(primaryView, "translationX",
                offscreenTranslation, if (mIsRtl) -slideDistance else slideDistance).run {
            duration = enterDuration
            start()
            AnimatorListeners.addListeners(this, onEnd = {
                pendingShow = false
            })
        }
    }

    // 勾选区域的view动画
    open fun animateSecondaryIn() {
        ObjectAnimator.ofFloat(secondaryView, "translationX",
                if (mIsRtl) slideDistance else -slideDistance, homeTranslation).run {
            duration = enterDuration
            secondaryView?.visibility = View.VISIBLE
            start()
        }
    }

    // 可见区域的view动画
    open fun animatePrimaryIn() {
        ObjectAnimator.ofFloat(primaryView, "translationX",
                if (mIsRtl) -slideDistance else slideDistance, offscreenTranslation).run {
            duration = exitDuration
            start()
        }
    }

    // 勾选区域的view动画
    open fun animateSecondaryOut() {
        ObjectAnimator.ofFloat(secondaryView, "translationX", homeTranslation,
                if (mIsRtl) slideDistance else -slideDistance).run {
            duration = exitDuration
            start()
            // On end, the area is hidden and animating is cleared, which reopens the slide-out
            // path.
            AnimatorListeners.addListeners(this, onEnd = {
                secondaryView?.visibility = View.GONE
                setEditMode(false)
            })
        }
    }

    open fun onHidden() {}

    open fun showSelected() {
    }

}
