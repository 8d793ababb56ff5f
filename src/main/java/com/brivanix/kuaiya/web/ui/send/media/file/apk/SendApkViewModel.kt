package com.brivanix.kuaiya.web.ui.send.media.file.apk

import app.base.file.FileUtils
import app.file.scan.FileScanner
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseViewModel
import com.brivanix.kuaiya.ws.base.app.DmApk
import java.io.File

/**
 * The APKs on the phone, or only those whose package is installed (selected: the unused ones),
 * each read as a DmApk. Sort type 3 groups them by install state.
 */
class SendApkViewModel(apkItem: ApkItem) : SendBaseViewModel<ApkItem, ArrayList<File>>(apkItem) {

    init {
        refresh()
    }

    override fun loadFiles(): ArrayList<File> {
        val files = when {
            info.selectedPaths != null -> loadSelected()
            info.selected -> FileScanner.getInstalledApkFiles()
            else -> FileScanner.getApkFiles()
        }
        val apks = ArrayList<File>(FileScanner.toApks(files))
        val sorted = if (info.selectedIndex == 3) {
            ArrayList(apks.sortedWith(compareBy<File> { (it as DmApk).mApkState }
                    .thenBy(String.CASE_INSENSITIVE_ORDER) { it.name }))
        } else {
            sortFiles(apks)
        }
        return filterFiles(sorted)
    }

    override fun isInCurrentFolder(path: String): Boolean {
        return FileUtils.isApk(path)
    }
}
