/*
 * Listens for download events and schedules a view model refresh 500 ms later. It does so only
 * when the view model reports the downloaded path as inside its current folder, and it ignores the
 * Boolean argument.
 */
package com.brivanix.kuaiya.web.ui.send.media.base

import app.events.download.DownloadSource

internal  class PathScanListener(val viewModel: SendBaseViewModel<*,*>):DownloadSource.DownloadListener {

    override fun onDownload(pathUrl: String, b: Boolean) {
        if(!viewModel.isInCurrentFolder(pathUrl)){
            return
        }
        SendBaseViewModel.handlerOf(viewModel).postDelayed(DelayedRefreshTask(this),500)
    }

}
