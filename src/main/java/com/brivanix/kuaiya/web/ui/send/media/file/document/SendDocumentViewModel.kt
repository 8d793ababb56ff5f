package com.brivanix.kuaiya.web.ui.send.media.file.document

import app.base.file.FileUtils
import app.file.scan.FileScanner
import app.file.storage.FileTypeResolver
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseViewModel
import java.io.File

/**
 * The documents of one type (0 doc, 1 ppt, 2 xls, 3 pdf, 4 txt, 5 others), or all of them.
 */
class SendDocumentViewModel(documentInfo: DocumentSendInfo) : SendBaseViewModel<DocumentSendInfo, ArrayList<File>>(documentInfo) {

    init {
        refresh()
    }

    override fun loadFiles(): ArrayList<File> {
        val files = if (info.selectedPaths != null) loadSelected() else FileScanner.getDocumentFiles(info.documentType)
        return filterFiles(sortFiles(files))
    }

    override fun isDocumentPath(path: String): Boolean {
        return FileUtils.isDocument(path)
                && (info.documentType == -1 || FileTypeResolver.resolveType(File(path)) == info.documentType)
    }
}
