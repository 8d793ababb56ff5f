package com.brivanix.kuaiya.web.ui.send.media.base

import android.os.Environment
import android.os.Handler
import app.events.download.DownloadSource
import com.brivanix.kuaiya.ws.component.viewmodel.BaseViewModel
import java.io.File

/**
 * Base of the send lists' view models: the info holds the sort type (selectedIndex: 0 name,
 * 1 time, 2 size), the search keyword and an optional selection; loadFiles builds the result.
 */
abstract class SendBaseViewModel<I : SendBaseInfo, T>(sendInfo: I) : BaseViewModel<I, T>(sendInfo) {

    val info: I
        get() = vmInfo

    // Refreshes the list when a file arrives in what it shows
    private val scanListener = PathScanListener(this)

    init {
        DownloadSource.getInstance().addListener(scanListener)
    }

    override fun onCleared() {
        super.onCleared()
        DownloadSource.getInstance().removeListener(scanListener)
    }

    override fun loadData(): T? {
        return loadFiles()
    }

    /**
     * Lists without their own loading publish the default result.
     */
    protected open fun loadFiles(): T? {
        return defaultResult()
    }

    protected open fun defaultResult(): T? {
        return null
    }

    /**
     * Watches external storage for the documents isDocumentPath accepts, then loads.
     */
    protected fun loadDefaults() {
        loadPath(Environment.getExternalStorageDirectory().absolutePath)
        refresh()
    }

    protected fun loadPath(path: String) {
        if (path.isNotEmpty()) {
            watchPath(path)
        }
    }

    open fun isDocumentPath(path: String): Boolean {
        return false
    }

    /**
     * Whether a file arriving at path belongs to what is shown.
     */
    open fun isInCurrentFolder(path: String): Boolean {
        return isDocumentPath(path)
    }

    fun setSortType(sortType: Int) {
        info.selectedIndex = sortType
        refresh()
    }

    fun search(keyword: String) {
        info.searchKeyword = keyword
        refresh()
    }

    protected fun loadSelected(): ArrayList<File> {
        val files = ArrayList<File>()
        info.selectedPaths?.forEach { files.add(File(it)) }
        return files
    }

    /**
     * Folders first, then by name, newest first, or largest first.
     */
    protected fun sortFiles(files: ArrayList<File>): ArrayList<File> {
        val comparator: Comparator<File> = when (info.selectedIndex) {
            1 -> compareByDescending { it.lastModified() }
            2 -> compareByDescending { if (it.isDirectory) 0L else it.length() }
            else -> compareBy(String.CASE_INSENSITIVE_ORDER) { it.name }
        }
        return ArrayList(files.sortedWith(compareBy<File> { !it.isDirectory }.then(comparator)))
    }

    /**
     * Keeps the names that contain the search keyword, ignoring case.
     */
    protected fun filterFiles(files: ArrayList<File>): ArrayList<File> {
        val keyword = info.searchKeyword
        if (keyword.isEmpty()) {
            return files
        }
        return ArrayList(files.filter { it.name.contains(keyword, true) })
    }

    companion object {
        @JvmStatic
        fun handlerOf(viewModel: SendBaseViewModel<*, *>): Handler {
            return viewModel.refreshHandler
        }
    }
}
