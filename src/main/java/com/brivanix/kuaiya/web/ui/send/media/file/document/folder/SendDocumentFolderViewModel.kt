/*
 * Drives the document-folder send screen. A path counts as a document only when
 * FileUtils.isDocument accepts it, and the default result is true. The companion maps a folder
 * index or document type to a display name, to a stats label reported through EventTracker, and to
 * a clamped index in 0 to 5. A caller should pass the index from toFolderIndex to
 * reportFolderView, so every position lands on a known label.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.document.folder

import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseViewModel
import common.framework.app.core.business.stats.EventTracker
import app.base.file.FileUtils
import core.sdk.lib.kit.util.res.ResourcesUtil

class SendDocumentFolderViewModel(sendVMInfo: SendBaseInfo) : SendBaseViewModel<SendBaseInfo, Boolean>(sendVMInfo) {

    /**
     * Defaults load during construction, so the view model is populated before any caller uses it.
     */
    init {
        loadDefaults()
    }

    override fun isDocumentPath(path: String): Boolean {
        return FileUtils.isDocument(path)
    }

    override fun defaultResult(): Boolean {
        return true
    }

    companion object DocumentFolderHelper {

        fun reportFolderView(index: Int) {
            EventTracker.track("upload_document_see_folder_type", folderStatType(index))
        }

        fun folderName(documentType: Int): String {
            return ResourcesUtil.getString(folderNameResId(documentType))
        }

        /**
         * Six folders, matching the indexes 0 to 5 that toFolderIndex can return.
         */
        fun folderTypeCount(): Int {
            return 6
        }

        fun toFolderIndex(position: Int): Int {
            val index: Int
            // Positions outside the six known folders fall back to 0
            index = when (position) {
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                else -> 0
            }
            return index
        }

        /**
         * Type 0 and any unknown type keep d1. For example, type 3 gives d2.
         */
        private fun folderNameResId(type: Int): Int {
            var resId = R.string.d1
            when (type) {
                1 -> resId = R.string.d3
                2 -> resId = R.string.d5
                3 -> resId = R.string.d2
                4 -> resId = R.string.d4
                5 -> resId = R.string.eq
            }
            return resId
        }

        /**
         * Index 5 and any unlisted index report "other". For example, reportFolderView(3) tracks
         * "pdf".
         */
        private fun folderStatType(index: Int): String {
            var type = "other"
            when (index) {
                0 -> type = "doc"
                1 -> type = "ppt"
                2 -> type = "xls"
                3 -> type = "pdf"
                4 -> type = "txt"
            }
            return type
        }
    }

}
