/*
 * Builds one CallbackListener from up to four optional lambdas, registers it on the animator and
 * returns that registered listener.
 */
package app.animation

import android.animation.Animator

object AnimatorListeners {

    @JvmStatic
    fun addListeners(
        animator: Animator,
        onEnd: ((Animator) -> Unit)? = null,
        onStart: ((Animator) -> Unit)? = null,
        onCancel: ((Animator) -> Unit)? = null,
        onRepeat: ((Animator) -> Unit)? = null
    ): Animator.AnimatorListener {
        // CallbackListener takes its callbacks as repeat, end, cancel, start, which is a different
        // order from these parameters.
        val listener = CallbackListener(onRepeat, onEnd, onCancel, onStart)
        animator.addListener(listener)
        return listener
    }
}
