/*
 * Gathers two facts about a video folder, the first file from FileUtils.getFirstFile and the count
 * from FileUtils.countFiles, both with mode 3. It packs them into one PendingItem, emits it once
 * and then completes.
 */
package com.brivanix.kuaiya.web.ui.send.media.file

import com.brivanix.kuaiya.web.ui.send.media.file.MediaFileAdapter.VideoFolderHolder
import app.base.file.FileUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File

internal class FolderStatsEmitter(
    private val owner: VideoFolderHolder,
    private val folder: File
) : ObservableOnSubscribe<VideoFolderHolder.PendingItem> {
    override fun subscribe(it: ObservableEmitter<VideoFolderHolder.PendingItem>) {
        // The owner.PendingItem() syntax means PendingItem is an inner class tied to this holder.
        val item = owner.PendingItem()
        item.pendingFile = FileUtils.getFirstFile(folder, 3, 1)
        // The count is stored in pendingPosition, which FolderStatsConsumer displays.
        item.pendingPosition = FileUtils.countFiles(folder, 3)
        it.onNext(item)
        it.onComplete()
    }
}
