package com.brivanix.kuaiya.web.ui.send.media.file

import app.base.file.FileUtils
import e.a.d_2
import e.a.e_2
import java.io.File

internal class FolderStatsEmitter<T>(
    private val owner: VideoFolderHolder,
    private val folder: File
) : e_2<VideoFolderHolder.PendingItem> {
    override fun a(it: d_2<VideoFolderHolder.PendingItem>) {
        // pendingFile becomes the folder icon and pendingPosition the count text shown by
        // FolderStatsConsumer.
        val item = com.brivanix.kuaiya.web.ui.send.media.file.PendingItem()
        item.pendingFile = FileUtils.getFirstFile(folder, 3, 1)
        item.pendingPosition = FileUtils.countFiles(folder, 3)
        it.a(item)
        it.b()
    }
}
