package com.brivanix.kuaiya.web.ui.message

import android.view.View

/**
 * GONE, so the avatar no longer takes layout space.
 */
class HideViewRunnable(private val holder: MessageAdapter.MessageHolder) : Runnable {
    override fun run() {
        holder.currentImage.visibility = View.GONE
    }
}
