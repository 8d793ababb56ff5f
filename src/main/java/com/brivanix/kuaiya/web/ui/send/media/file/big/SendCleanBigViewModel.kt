package com.brivanix.kuaiya.web.ui.send.media.file.big

import app.file.scan.FileScanner
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseViewModel
import java.io.File

/**
 * The files of at least filterSize bytes (50 MB until the user picks another step).
 */
class SendCleanBigViewModel(sendInfo: SendBaseInfo) : SendBaseViewModel<SendBaseInfo, ArrayList<File>>(sendInfo) {

    private var filterSize = 50 * 1024 * 1024

    init {
        refresh()
    }

    fun getFilterSize(): Int {
        return filterSize
    }

    fun setFilterSize(size: Int) {
        filterSize = size
        refresh()
    }

    /**
     * The sort key of the current sort type: newest (1) or largest (2) ranks first; by name all
     * rank alike.
     */
    fun rankOf(file: File): Long {
        return when (info.selectedIndex) {
            1 -> file.lastModified()
            2 -> file.length()
            else -> 0L
        }
    }

    override fun loadFiles(): ArrayList<File> {
        val files = if (info.selectedPaths != null) loadSelected() else FileScanner.getFilesByCategory(filterSize)
        return filterFiles(ArrayList(files.sortedWith(BigFileComparator(this))))
    }

    override fun isInCurrentFolder(path: String): Boolean {
        return File(path).length() >= filterSize
    }
}
