package com.brivanix.kuaiya.web.ui.screenRecord

import android.view.View
import app.ui.listener.OnItemClickListener
import java.io.File

/**
 * A tap selects the recording while editing, and plays it otherwise.
 */
class ScreenRecordPlayClickListener(private val fragment: ScreenRecordFragment) : OnItemClickListener<File> {
    override fun onItemClick(view: View, position: Int, file: File) {
        if (fragment.isEditMode) {
            fragment.onItemUpdated(position, file)
        } else {
            fragment.mViewModel.openFile(file)
        }
    }
}
