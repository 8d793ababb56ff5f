package com.brivanix.kuaiya.web.ui.screenRecord

import android.view.View
import app.ui.listener.OnItemLongClickListener
import java.io.File

/**
 * A long press opens the recording's menu.
 */
class ScreenRecordSelectListener(private val fragment: ScreenRecordFragment) : OnItemLongClickListener<File> {
    override fun onItemLongClick(view: View, position: Int, file: File) {
        fragment.showMenu(position)
    }
}
