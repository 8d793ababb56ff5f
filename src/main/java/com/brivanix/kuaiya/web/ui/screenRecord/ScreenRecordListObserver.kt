package com.brivanix.kuaiya.web.ui.screenRecord

import android.arch.lifecycle.Observer
import java.io.File
import java.util.ArrayList

class ScreenRecordListObserver(private val fragment: ScreenRecordFragment) : Observer<ArrayList<File>> {
    override fun onChanged(files: ArrayList<File>?) {
        fragment.setData(files)
    }
}
