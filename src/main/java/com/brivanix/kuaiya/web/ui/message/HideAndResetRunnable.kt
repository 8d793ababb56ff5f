/*
 * Hides a message holder's checkView, keeping its layout space, and clears its selected state.
 */
package com.brivanix.kuaiya.web.ui.message

import android.view.View

class HideAndResetRunnable(private val holder: MessageAdapter.MessageHolder) : Runnable {
    override fun run() {
        holder.checkView?.visibility = View.INVISIBLE
        holder.checkView?.isSelected = false
    }
}
