/*
 * Forwards a tap on a whole folder row to the adapter's item-child listener, with action code 1,
 * the row position and the row's folder. When no listener is set, the tap does nothing.
 */
package com.brivanix.kuaiya.web.ui.send.media.image.folder

import android.view.View
import app.ui.listener.OnItemChildClickListener
import java.io.File

internal class FolderItemClickListener(private val viewHolder: ImageFolderAdapter.ImageFolderViewHolder,
                                       private val position: Int,
                                       private val file: File
) : View.OnClickListener {

    override fun onClick(v: View) {
        val listener: OnItemChildClickListener<File> = viewHolder.adapter.onItemChildClickListener
                ?: return
        // 1: click on the whole item
        listener.onItemChildClick(1, v, position, file)
    }
}
