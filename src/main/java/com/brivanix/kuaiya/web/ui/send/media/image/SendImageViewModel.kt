package com.brivanix.kuaiya.web.ui.send.media.image

import app.base.file.FileUtils
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseViewModel
import com.brivanix.kuaiya.ws.component.file.media.image.ImageQuery
import java.io.File

/**
 * The images of the folder in title, or of the whole library when it is empty; newest first.
 */
class SendImageViewModel(imageInfo: ImageSendInfo) : SendBaseViewModel<ImageSendInfo, ArrayList<File>>(imageInfo) {

    init {
        observeUri(imageUri)
        loadPath(imageInfo.title)
        refresh()
    }

    override fun loadFiles(): ArrayList<File> {
        return when {
            info.selectedPaths != null -> loadSelected()
            info.title.isNotEmpty() -> FileUtils.listFiles(info.title, 1, 1)
            else -> ImageQuery.getImages()
        }
    }

    override fun isInCurrentFolder(path: String): Boolean {
        return FileUtils.isImage(path) && (info.title.isEmpty() || File(path).parent == info.title)
    }
}
