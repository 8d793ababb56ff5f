package com.brivanix.kuaiya.web.ui.send.media.image.folder

import app.base.file.FileUtils
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseViewModel
import com.brivanix.kuaiya.ws.component.file.media.MediaDirectories
import common.android.ws.lib.ui.media.store.MediaStorage
import java.io.File

/**
 * The folders that hold the library's images: the camera folder first, then by name.
 */
class SendImageFolderViewModel(sendInfo: SendBaseInfo) : SendBaseViewModel<SendBaseInfo, ArrayList<File>>(sendInfo) {

    init {
        observeUri(imageUri)
        refresh()
    }

    override fun loadFiles(): ArrayList<File> {
        val folders = FileUtils.existingDirs(MediaStorage.getMediaFilesByType(1))
        return filterFiles(ArrayList(folders.sortedWith(compareBy<File> { !MediaDirectories.isCameraDir(it) }
                .thenBy(String.CASE_INSENSITIVE_ORDER) { it.name })))
    }

    override fun isInCurrentFolder(path: String): Boolean {
        return FileUtils.isImage(path)
    }
}
