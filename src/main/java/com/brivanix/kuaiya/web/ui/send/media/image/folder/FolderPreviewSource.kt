/*
 * Computes a folder's preview: the first file that FileUtils finds becomes the cover, and the
 * counted files become the total. It emits exactly one preview, then completes. The subscribe call
 * in the adapter runs this on a background executor.
 */
package com.brivanix.kuaiya.web.ui.send.media.image.folder

import com.brivanix.kuaiya.web.ui.send.media.image.folder.ImageFolderAdapter.ImageFolderViewHolder.FolderPreview
import app.base.file.FileUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File

internal class FolderPreviewSource(private val viewHolder: ImageFolderAdapter.ImageFolderViewHolder,
                                   private val folder: File) : ObservableOnSubscribe<FolderPreview> {

    override fun subscribe(it: ObservableEmitter<FolderPreview>) {
        // FolderPreview is an inner class of the view holder, so it has to be created through the
        // holder.
        val folderPreview: FolderPreview = viewHolder.FolderPreview()
        folderPreview.coverFile = FileUtils.getFirstFile(folder, 1, 1)
        folderPreview.count = FileUtils.countFiles(folder, 1)
        it.onNext(folderPreview)
        it.onComplete()
    }
}
