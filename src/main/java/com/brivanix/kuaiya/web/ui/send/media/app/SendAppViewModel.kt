package com.brivanix.kuaiya.web.ui.send.media.app

import app.core.media.MediaRepository
import app.ws.shared.lib.core.media.MediaEventSource
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseViewModel
import common.lib.app.core.ui.media.MediaItem

/**
 * The installed user apps by label; a selection (package names or APK paths) narrows them.
 * Reloads when a package is added or removed.
 */
class SendAppViewModel(sendInfo: SendBaseInfo) : SendBaseViewModel<SendBaseInfo, ArrayList<MediaItem>>(sendInfo) {

    private val mediaListener = SendAppModelListener(this)

    init {
        MediaEventSource.getInstance().addListener(mediaListener)
        refresh()
    }

    override fun loadFiles(): ArrayList<MediaItem> {
        val apps = MediaRepository.getInstance().queryItems(true, true)
        val selected = info.selectedPaths ?: return apps
        return ArrayList(apps.filter { selected.contains(it.packageName) || selected.contains(it.path) })
    }

    override fun onCleared() {
        super.onCleared()
        MediaEventSource.getInstance().removeListener(mediaListener)
    }
}
