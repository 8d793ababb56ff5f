package com.brivanix.kuaiya.web.ui.send.media.file.zip.unzip

import app.base.file.FileUtils
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseViewModel
import java.io.File

/**
 * What was unzipped: the unzip folder at depth 0, then the folders opened one below the other.
 */
class SendUnzipViewModel(unzipInfo: UnzipSendInfo) : SendBaseViewModel<UnzipSendInfo, ArrayList<File>>(unzipInfo) {

    private val openedFolders = ArrayList<String>()

    init {
        loadPath(unzipInfo.unzipPath)
        refresh()
    }

    fun getDepth(): Int {
        return openedFolders.size
    }

    fun getFolderPath(): String {
        return if (openedFolders.isEmpty()) info.unzipPath else openedFolders[openedFolders.size - 1]
    }

    fun openFolder(path: String) {
        openedFolders.add(path)
        loadPath(path)
        refresh()
    }

    fun goToRoot() {
        openedFolders.clear()
        loadPath(info.unzipPath)
        refresh()
    }

    override fun loadFiles(): ArrayList<File> {
        return filterFiles(sortFiles(FileUtils.listFiles(getFolderPath(), 8)))
    }

    override fun isInCurrentFolder(path: String): Boolean {
        return File(path).parent == getFolderPath()
    }
}
