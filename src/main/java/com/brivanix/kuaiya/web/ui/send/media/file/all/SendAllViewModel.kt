/*
 * Browses device storage for sending. At level 0 it shows, in order of precedence, the preselected
 * files, the fixed root's contents, the only volume's contents, or the list of volume roots when
 * there are several. Deeper levels list the current folder. enterFolder and goUp keep info.level
 * and info.currentPath in step and then refresh; sorting and filtering are applied to every
 * listing.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.all

import app.base.file.FileUtils
import app.base.storage.StorageManager
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseViewModel
import java.io.File

class SendAllViewModel(sendAllVMInfo: SendAllInfo) : SendBaseViewModel<SendAllInfo, ArrayList<File>>(sendAllVMInfo) {

    /**
     * Built once, on first use, from StorageManager's volumes, so volumes mounted or removed later
     * are not reflected.
     */
    private val mSdcardList:ArrayList<File> by lazy {
        val files = ArrayList<File>()
        val sm = StorageManager.getInstance();
        val volumes = sm.getVolumes();
        for (volume in volumes) {
            files.add(File(volume.path));
        }
        return@lazy files
    }

    /**
     * The result is non-empty only when no paths are preselected and either rootPath is set or
     * exactly one volume exists. With several volumes and no rootPath it stays empty, and level 0
     * then lists the volume roots instead.
     */
    private val mRootPath:String by lazy {
        var path:String = "";
        if (info.selectedPaths == null) {
            if (info.rootPath.isNotEmpty()) {
                path = info.rootPath;
            } else if (mSdcardList.size == 1) {
                val file = mSdcardList.firstOrNull()
                if (file != null) {
                    path = file.absolutePath;
                }
            }
        }

        return@lazy path;
    }

    /**
     * This block must stay below both lazy declarations. Kotlin initializes declarations in order,
     * so reading mRootPath earlier would hit an uninitialized delegate.
     */
    init {
        info.currentPath = mRootPath
        refresh()
    }

    private fun setCurrentPath(path: String) {
        info.currentPath = path;
        loadPath(info.currentPath)
    }

    fun enterFolder(folderPath: String) {
        // The level is raised before the path changes so that goUp can undo it. goUp walks back
        // through parent paths, so callers should pass a direct child of the current path.
        info.level++;
        setCurrentPath(folderPath)
        refresh()
    }

    public fun getPath():String {
        return info.currentPath;
    }

    public fun getLevel():Int = info.level;

    /**
     * 返回sd卡列表
     */
    public fun getSdcardRoots(): ArrayList<File> = mSdcardList

    public fun goUp() {
        if (info.level == 0) {
            return;
        }
        // For example, at level 2 in /a/b/c this goes to level 1 and path /a/b. Leaving level 1
        // returns to mRootPath rather than to the parent folder.
        info.level--;
        if (getLevel() == 0) {
            setCurrentPath(mRootPath);
        } else {
            val file = File(getPath());
            setCurrentPath(file.parent);
        }
        refresh()
    }

    /**
     * 判断是否在顶层
     */
    fun isAtTopLevel(): Boolean {
        // True only when level 0 lists several volume roots, which matches the last branch of
        // loadFiles.
        return getLevel() == 0 && info.selectedPaths == null && info.rootPath.isNullOrEmpty() && mSdcardList.size > 1
    }

    /**
     * The parent path is compared as an exact string, so files in deeper subfolders do not count
     * as in the current folder.
     */
    override fun isInCurrentFolder(path: String): Boolean {
        return path.isNotEmpty()
                && info.currentPath.isNotEmpty()
                && File(path).parent == info.currentPath
    }

    override fun loadFiles(): ArrayList<File> {
        val path = info.currentPath;
        val fileList: ArrayList<File>;
        // At level 0 the branches are checked in order: preselected paths first, then rootPath,
        // then the single volume, whose path equals mRootPath and so currentPath here.
        if (info.level == 0) {
            if (info.selectedPaths != null) {
                fileList = loadSelected()
            } else if (!info.rootPath.isNullOrEmpty()) {
                fileList = FileUtils.listFiles(info.rootPath, 0)
            } else if (mSdcardList.size == 1) {
                fileList = FileUtils.listFiles(path, 0)
            } else {
                fileList = mSdcardList
            }
        } else {
            fileList = FileUtils.listFiles(path, 0)
        }
        // Sorting happens before filtering, and the filtered list is what the view model receives.
        val sortedChildren = sortFiles(fileList);
        return filterFiles(sortedChildren);
    }


}
