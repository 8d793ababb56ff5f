package com.brivanix.kuaiya.web.ui.gif

import android.os.Handler
import android.os.Looper
import app.base.file.FileUtils
import app.events.download.DownloadSource
import app.sdk.common.lib.core.config.AppFileConfig
import com.brivanix.kuaiya.ws.component.viewmodel.BaseViewModel
import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo
import java.io.File

/**
 * The GIF files of the GIF folder, newest first. The list reloads when the folder changes and
 * shortly after a download lands.
 */
class GifViewModel(info: ViewModelInfo) : BaseViewModel<ViewModelInfo, ArrayList<File>>(info) {

    private val gifPath: String = AppFileConfig.getInstance().gifPath

    val handler = Handler(Looper.getMainLooper())

    init {
        cache.register(DownloadSource.getInstance(), GifCallback(this))
        watchPath(gifPath)
        refresh()
    }

    override fun loadData(): ArrayList<File> {
        val files = FileUtils.listFiles(gifPath, 1, 1)
        files.retainAll { FileUtils.isGif(it.name) }
        return files
    }
}
