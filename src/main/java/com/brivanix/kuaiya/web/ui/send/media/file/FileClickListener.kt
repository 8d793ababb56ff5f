/*
 * Passes a click on a file row to the adapter's selector as child action 0, together with the row
 * position and the file. The long-click listener uses action 2, the share listener action 1 and
 * the delete listener action 3.
 */
package com.brivanix.kuaiya.web.ui.send.media.file

import com.brivanix.kuaiya.web.ui.send.media.file.MediaFileAdapter.BaseFileHolder
import com.brivanix.kuaiya.web.ui.send.media.file.MediaFileAdapter.Companion.getSelector
import android.view.View
import java.io.File

internal class FileClickListener(private val owner:BaseFileHolder,
                                 private val position:Int,
                                 private val file:File) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The ?. call does nothing when the adapter has no selector.
        getSelector(owner.adapter)?.onItemChildClick(0, v!!, position, file);
    }
}
