package com.brivanix.kuaiya.web.ui.inbox.detail.base

import app.base.file.FileUtils
import app.sdk.common.lib.core.config.AppFileConfig
import app.settings.privacy.PrivacySettings
import com.brivanix.kuaiya.ws.component.viewmodel.BaseViewModel
import java.io.File
import java.util.Locale

/**
 * Lists the files received into the inbox, that is the per-type folders the server's upload
 * writes to, for one category, filtered by the search keyword and sorted by the sort mode.
 */
open class InboxViewModel(info: InboxDetailBase) : BaseViewModel<InboxDetailBase, ArrayList<File>>(info) {

    protected var keyword = ""

    // Loaded once at construction, as the other list view models do: the pages only ask for reloads
    init {
        refresh()
    }

    private fun inboxDirs(): List<String> {
        val config = AppFileConfig.getInstance()
        return listOf(config.imagePath, config.musicPath, config.videoPath, config.docPath,
                config.apkPath, config.zipPath, config.defaultPath)
    }

    /**
     * The FileUtils type code of the category; 0 stands for every file at position 0 and for
     * files of no known type at position 7.
     */
    private fun typeOf(position: Int): Int {
        return when (position) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 6
            5 -> 5
            6 -> 4
            else -> 0
        }
    }

    override fun loadData(): ArrayList<File>? {
        val showHidden = PrivacySettings.getInstance().isShowHiddenFile
        val type = typeOf(vmInfo.position)
        val files = ArrayList<File>()
        for (dir in inboxDirs()) {
            for (file in FileUtils.listFiles(dir, if (showHidden) 0 else 8)) {
                if (file.isFile && (vmInfo.position == 0 || FileUtils.getFileType(file) == type)) {
                    files.add(file)
                }
            }
        }
        return sortFiles(filterFiles(files))
    }

    protected fun filterFiles(files: ArrayList<File>): ArrayList<File> {
        if (keyword.isEmpty()) {
            return files
        }
        val key = keyword.lowercase(Locale.getDefault())
        return ArrayList(files.filter { it.name.lowercase(Locale.getDefault()).contains(key) })
    }

    /**
     * Sort modes follow the popup: 0 name, 1 type (newest first within a type), 2 time, 3 size.
     */
    protected fun sortFiles(files: ArrayList<File>, mode: Int = vmInfo.sortMode): ArrayList<File> {
        return when (mode) {
            0 -> FileUtils.sortBy(files, 2)
            1 -> FileUtils.sort(FileUtils.sortBy(files, 1), compareBy<File> { FileUtils.getFileType(it) })
            2 -> FileUtils.sortBy(files, 1)
            3 -> FileUtils.sortBy(files, 3)
            else -> files
        }
    }

    fun search(keyword: String?) {
        this.keyword = keyword ?: ""
        refresh()
    }

    fun onSortChanged(mode: Int) {
        vmInfo.sortMode = mode
        refresh()
    }

}
