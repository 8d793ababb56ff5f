package com.brivanix.kuaiya.web.ui.send.media.file.video.folder

import android.os.Environment
import app.base.file.FileUtils
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseViewModel
import com.brivanix.kuaiya.web.ui.send.media.file.video.OtherVideoFolder
import com.brivanix.kuaiya.ws.component.file.media.video.FileTimeComparator
import common.android.ws.lib.ui.media.store.MediaStorage
import java.io.File

/**
 * The folders that hold the library's videos, the camera folder and the newest first. Folders
 * with a single video share one "other videos" row when there are two or more of them.
 */
class SendVideoFolderViewModel(sendInfo: SendBaseInfo) : SendBaseViewModel<SendBaseInfo, ArrayList<File>>(sendInfo) {

    init {
        observeUri(videoUri)
        refresh()
    }

    override fun loadFiles(): ArrayList<File> {
        val folders = videoFolders()
        val others = otherFolders(folders)
        val list = ArrayList(folders.filter { !others.contains(it) })
        if (others.isNotEmpty()) {
            list.add(OtherVideoFolder(Environment.getExternalStorageDirectory().absolutePath, others))
        }
        return list
    }

    override fun isInCurrentFolder(path: String): Boolean {
        return FileUtils.isVideo(path)
    }

    companion object {

        @JvmStatic
        fun videoFolders(): ArrayList<File> {
            return FileUtils.sort(FileUtils.existingDirs(MediaStorage.getMediaFilesByType(3)), FileTimeComparator())
        }

        /**
         * The folders that go under "other videos".
         */
        @JvmStatic
        fun otherFolders(folders: ArrayList<File>): ArrayList<File> {
            val small = ArrayList(folders.filter { FileUtils.countFiles(it, 3) == 1 })
            return if (small.size >= 2) small else ArrayList()
        }
    }
}
