package com.brivanix.kuaiya.web.ui.gif

import app.events.download.DownloadSource
import app.base.file.FileUtils

/**
 * Schedules a delayed refresh once the reported file exists.
 */
internal class GifCallback(val viewModel: GifViewModel) : DownloadSource.DownloadListener {

    override fun onDownload(path: String?, success: Boolean) {
        // The success flag plays no part. Each qualifying download posts its own refresh.
        if (FileUtils.exists(path)) {
            viewModel.handler.postDelayed(RefreshRunnable(this), 500L)
        }
    }

}
