/*
 * Forwards a tap on a row's select view to the adapter's listener with action code 0, the position
 * and the folder. When no listener is set, the tap does nothing.
 */
package com.brivanix.kuaiya.web.ui.send.media.image.folder

import android.view.View
import app.ui.listener.OnItemChildClickListener
import java.io.File

internal class FolderSelectClickListener(private val viewHolder: ImageFolderAdapter.ImageFolderViewHolder,
                                         private val position: Int,
                                         private val file: File) : View.OnClickListener {

    override fun onClick(v: View) {
        val listener: OnItemChildClickListener<File> = viewHolder.adapter.onItemChildClickListener
                ?: return
        // 0: click on the select view
        listener.onItemChildClick(0, v, position, file)
    }
}
