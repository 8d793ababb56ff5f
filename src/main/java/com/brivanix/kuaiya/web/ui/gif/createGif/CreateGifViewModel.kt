package com.brivanix.kuaiya.web.ui.gif.createGif

import android.content.Intent
import android.net.Uri
import app.base.file.FileUtils
import com.brivanix.kuaiya.ws.component.viewmodel.BaseViewModel
import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo
import java.io.File

/**
 * The pictures chosen for a new GIF, in the order they were added. Pictures shared in from another
 * app arrive through parseIntent.
 */
class CreateGifViewModel(info: ViewModelInfo) : BaseViewModel<ViewModelInfo, ArrayList<File>>(info) {

    private val files = ArrayList<File>()
    private var fromOtherApp = false

    override fun loadData(): ArrayList<File> {
        synchronized(files) {
            return ArrayList(files)
        }
    }

    fun isFromOtherApp(): Boolean = fromOtherApp

    /**
     * A SEND or SEND_MULTIPLE intent brings its images; any other intent adds nothing.
     */
    fun parseIntent(intent: Intent?) {
        val action = intent?.action
        fromOtherApp = action == Intent.ACTION_SEND || action == Intent.ACTION_SEND_MULTIPLE
        if (!fromOtherApp) {
            return
        }
        val uris = ArrayList<Uri>()
        if (action == Intent.ACTION_SEND) {
            intent!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.let { uris.add(it) }
        } else {
            intent!!.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)?.let { uris.addAll(it) }
        }
        val paths = ArrayList<String>()
        for (uri in uris) {
            FileUtils.getPathFromUri(uri)?.let { paths.add(it) }
        }
        addPaths(paths)
    }

    /**
     * Pictures already chosen, missing files and paths that are not images are skipped.
     */
    fun addPaths(paths: ArrayList<String>?) {
        paths ?: return
        synchronized(files) {
            for (path in paths) {
                val file = File(path)
                if (file.isFile && FileUtils.isImage(file) && !files.contains(file)) {
                    files.add(file)
                }
            }
        }
        refresh()
    }

    fun addPath(path: String?) {
        path ?: return
        addPaths(arrayListOf(path))
    }

    fun removeFile(file: File?) {
        synchronized(files) {
            files.remove(file)
        }
        refresh()
    }

    fun reset() {
        synchronized(files) {
            files.clear()
        }
        fromOtherApp = false
        refresh()
    }
}
