package com.brivanix.kuaiya.web.ui.gif.captureRecord

import app.base.file.FileUtils
import app.sdk.common.lib.core.config.AppFileConfig
import com.brivanix.kuaiya.ws.component.viewmodel.BaseViewModel
import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo
import java.io.File

/**
 * The pictures taken for GIFs (the photo folder), newest first.
 */
class CaptureRecordViewModel(info: ViewModelInfo) : BaseViewModel<ViewModelInfo, ArrayList<File>>(info) {

    private val photoPath: String = AppFileConfig.getInstance().photoPath

    init {
        watchPath(photoPath)
        refresh()
    }

    override fun loadData(): ArrayList<File> {
        return FileUtils.listFiles(photoPath, 1, 1)
    }
}
