/*
 * Adapts the four Animator.AnimatorListener events to optional lambdas. Each event passes the
 * animator to its own callback and does nothing when that callback is null.
 */
package app.animation

import android.animation.Animator

/**
 * The constructor is internal, so code outside the module gets instances from
 * AnimatorListeners.addListeners.
 */
class CallbackListener internal constructor(
    private val repeatCallback: ((Animator) -> Unit)?,
    private val endCallback: ((Animator) -> Unit)?,
    private val cancelCallback: ((Animator) -> Unit)?,
    private val startCallback: ((Animator) -> Unit)?
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
        repeatCallback?.invoke(animation)
    }

    override fun onAnimationEnd(animation: Animator) {
        endCallback?.invoke(animation)
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelCallback?.invoke(animation)
    }

    override fun onAnimationStart(animation: Animator) {
        startCallback?.invoke(animation)
    }
}
