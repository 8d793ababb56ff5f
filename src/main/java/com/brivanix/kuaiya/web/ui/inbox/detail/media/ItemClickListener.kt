/*
 * Relays a row click to the holder's item-child listener as action 0, with the bound position and
 * file.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.media

import android.view.View
import java.io.File

internal class ItemClickListener(private val holder: MediaFileAdapter.BaseFileHolder, private val position: Int, private val data: File) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.itemChildListener?.onItemChildClick(0, v, position, data)
    }
}
