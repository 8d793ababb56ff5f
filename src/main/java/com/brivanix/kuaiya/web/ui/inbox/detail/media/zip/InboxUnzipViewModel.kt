package com.brivanix.kuaiya.web.ui.inbox.detail.media.zip

import app.base.file.FileUtils
import com.brivanix.kuaiya.web.ui.inbox.detail.base.InboxViewModel
import java.io.File

/**
 * Browses the unzip folder one level at a time. Depth 0 lists the unzip folder itself; every
 * folder entered is kept on a stack, so going up returns to the folder before it.
 */
class InboxUnzipViewModel(private val zipInfo: InboxZipDetail) : InboxViewModel(zipInfo) {

    private val paths = ArrayList<String>()

    /**
     * 0 sorts by name, 1 by type; folders come first either way.
     */
    private var viewType = if (zipInfo.sortMode == 0) 0 else 1

    /**
     * The folder shown, or null at depth 0.
     */
    fun getCurrentPath(): String? = paths.lastOrNull()

    fun getPathDepth(): Int = paths.size

    fun enterFolder(path: String) {
        paths.add(path)
        refresh()
    }

    fun popPath() {
        if (paths.isNotEmpty()) {
            paths.removeAt(paths.size - 1)
        }
        refresh()
    }

    fun resetPath() {
        paths.clear()
    }

    fun setViewType(type: Int) {
        viewType = type
        refresh()
    }

    override fun loadData(): ArrayList<File>? {
        val dir = getCurrentPath() ?: zipInfo.unzipPath
        val files = sortFiles(filterFiles(FileUtils.listFiles(dir, 0)), if (viewType == 0) 0 else 1)
        val result = ArrayList<File>(files.size)
        files.filterTo(result) { it.isDirectory }
        files.filterTo(result) { !it.isDirectory }
        return result
    }
}
