/*
 * Describes what is being shared: either a single path or a list of paths, plus flags that mark
 * the target as an app package, an image folder or a video folder. countItems and getTotalSize use
 * mPath when it is set and otherwise sum over mPathList. Each path is measured through FileUtils
 * in the way its flags choose. equals, hashCode and toString look only at the three flags, so two
 * instances with different paths compare equal.
 */
package com.brivanix.kuaiya.ws.component.webshareSdk.webrequest.handlers.handler4

import app.base.file.FileUtils
import java.io.Serializable

class QrShareFile(
    //app安装包
    @JvmField var mIsApp: Boolean = false,
    //选中文件夹类型为图片文件夹
    @JvmField var mIsImageFolder: Boolean = false,
    //选中文件夹类型为视频文件夹
    @JvmField var mIsVideoFolder: Boolean = false
) : Serializable {
    @JvmField var mPath: String? = null
    @JvmField var mPathList: ArrayList<String>? = null

    /**
     * mPath takes precedence over mPathList even when both are set; when both are null the count
     * is 0.
     */
    fun countItems(): Int {
        return when {
            mPath != null -> {
                countPath(this.mPath!!)
            }

            mPathList != null -> {
                mPathList!!.sumBy { countPath(it) }

            }
            else -> 0
        }
    }

    fun getTotalSize(): Long {
        return if (mPath != null) {
            sizeOfPath(mPath!!)
        } else {
            var size = 0L
            mPathList?.forEach { size += sizeOfPath(it) }
            size
        }
    }

    private fun countPath(path: String): Int {

        // mIsApp is checked first, so an app counts as one item even if a folder flag is also set;
        // the image flag wins over the video flag.
        if (mIsApp) {
            return 1
        }

        return if (mIsImageFolder) {
            FileUtils.countFiles(path, 1)
        } else if (mIsVideoFolder) {
            FileUtils.countFiles(path, 3)
        } else {
            // With no flag set each path counts as one item, so a list of three plain paths gives
            // 3.
            1
        }

    }

    private fun sizeOfPath(path: String): Long {

        // App packages and plain paths are both measured with getSize, and folders are measured
        // with getTotalSize using the same type argument that countPath uses.
        return if (mIsApp) {
            FileUtils.getSize(path)
        } else if (mIsImageFolder) {
            FileUtils.getTotalSize(path, 1)
        } else if (mIsVideoFolder) {
            FileUtils.getTotalSize(path, 3)
        } else {
            FileUtils.getSize(path)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is QrShareFile &&
            mIsApp == other.mIsApp &&
            mIsImageFolder == other.mIsImageFolder &&
            mIsVideoFolder == other.mIsVideoFolder
    }

    override fun hashCode(): Int {
        // Combines the three flags in the same order as equals, so equal instances get equal
        // hashes.
        var result = if (mIsApp) 1 else 0
        result = 31 * result + (if (mIsImageFolder) 1 else 0)
        result = 31 * result + (if (mIsVideoFolder) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "QrShareFile(mIsApp=$mIsApp, mIsImageFolder=$mIsImageFolder, mIsVideoFolder=$mIsVideoFolder)"
    }


}
