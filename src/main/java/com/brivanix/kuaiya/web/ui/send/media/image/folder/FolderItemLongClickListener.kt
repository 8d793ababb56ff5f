/*
 * Forwards a long press on a folder row to the adapter's listener with action code 2. It always
 * returns true, so the press counts as handled even when no listener is set.
 */
package com.brivanix.kuaiya.web.ui.send.media.image.folder

import android.view.View
import app.ui.listener.OnItemChildClickListener
import java.io.File

internal class FolderItemLongClickListener(private val viewHolder: ImageFolderAdapter.ImageFolderViewHolder,
                                           private val position: Int,
                                           private val file: File
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        val listener: OnItemChildClickListener<File>? = viewHolder.adapter.onItemChildClickListener
        // 2: long click on the whole item
        listener?.onItemChildClick(2, v, position, file)
        return true
    }
}
