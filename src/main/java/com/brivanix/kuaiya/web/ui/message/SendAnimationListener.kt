/*
 * When the send animation ends, clears the input box and moves it back to zero translation. It
 * then makes the send button clickable again, undoing what SendClickListener disabled before the
 * animation started.
 */
package com.brivanix.kuaiya.web.ui.message

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.EditText
import android.widget.ImageView
import com.brivanix.kuaiya.web.R

class SendAnimationListener(private val fragment: MessageFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        fragment.view!!.findViewById<EditText>(R.id.edittext_send).setText("")
        fragment.view!!.findViewById<EditText>(R.id.edittext_send)
            .translationX = 0f
        fragment.view!!.findViewById<ImageView>(R.id.imageview_send)
            .isClickable = true
    }
}
