package com.brivanix.kuaiya.web.ui.send.media.file.video

import app.base.file.FileUtils
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseViewModel
import com.brivanix.kuaiya.web.ui.send.media.file.video.folder.SendVideoFolderViewModel
import com.brivanix.kuaiya.ws.component.file.media.video.MediaQuery
import java.io.File

/**
 * The videos of one folder (videoPath), of the "other videos" folders (isChecked), or all of them.
 */
class SendVideoViewModel(videoInfo: VideoSendInfo) : SendBaseViewModel<VideoSendInfo, ArrayList<File>>(videoInfo) {

    init {
        observeUri(videoUri)
        loadPath(videoInfo.videoPath ?: "")
        refresh()
    }

    override fun loadFiles(): ArrayList<File> {
        val folderPath = info.videoPath
        val files = when {
            info.selectedPaths != null -> loadSelected()
            !folderPath.isNullOrEmpty() -> FileUtils.listFiles(folderPath, 3)
            info.isChecked -> {
                val videos = ArrayList<File>()
                for (folder in SendVideoFolderViewModel.otherFolders(SendVideoFolderViewModel.videoFolders())) {
                    videos.addAll(FileUtils.listFiles(folder, 3))
                }
                videos
            }
            else -> MediaQuery.getVideos(-1)
        }
        return filterFiles(sortFiles(files))
    }

    override fun isInCurrentFolder(path: String): Boolean {
        val folderPath = info.videoPath
        return FileUtils.isVideo(path) && (folderPath.isNullOrEmpty() || File(path).parent == folderPath)
    }
}
