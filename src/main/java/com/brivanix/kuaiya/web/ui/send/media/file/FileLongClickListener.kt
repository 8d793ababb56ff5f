/*
 * Passes a long press on a file row to the adapter's selector as child action 2, with the row
 * position and the file.
 */
package com.brivanix.kuaiya.web.ui.send.media.file

import com.brivanix.kuaiya.web.ui.send.media.file.MediaFileAdapter.BaseFileHolder
import com.brivanix.kuaiya.web.ui.send.media.file.MediaFileAdapter.Companion.getSelector
import android.view.View
import java.io.File

internal class FileLongClickListener(
    private val owner:BaseFileHolder,
    private val position:Int,
    private val file:File
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        getSelector(owner.adapter)?.onItemChildClick(2, v!!, position, file)
        // Returning true marks the long press as consumed, so Android does not also fire a normal
        // click, even when no selector handled it.
        return  true;
    }
}
