package com.brivanix.kuaiya.web.ui.send.media.file.zip

import app.base.file.FileUtils
import app.file.scan.FileScanner
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseViewModel
import java.io.File

/**
 * The archives on the phone.
 */
class SendZipViewModel(sendInfo: SendBaseInfo) : SendBaseViewModel<SendBaseInfo, ArrayList<File>>(sendInfo) {

    init {
        refresh()
    }

    override fun loadFiles(): ArrayList<File> {
        val files = if (info.selectedPaths != null) loadSelected() else FileScanner.getZipFiles()
        return filterFiles(sortFiles(files))
    }

    override fun isInCurrentFolder(path: String): Boolean {
        return FileUtils.isZip(path)
    }
}
