/*
 * Relays a long press to the holder's item-child listener as action 1, and always consumes the
 * event by returning true.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.media

import android.view.View
import java.io.File

internal class ItemLongClickListener(private val holder: MediaFileAdapter.BaseFileHolder, private val position: Int, private val data: File) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        holder.itemChildListener?.onItemChildClick(1, v, position, data)
        return true
    }
}
