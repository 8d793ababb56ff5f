package com.brivanix.kuaiya.web.ui.send.media.file.custom

import app.file.scan.FileScanner
import app.media.scan.FacebookMedia
import app.media.scan.MessengerMedia
import app.media.scan.WeixinMedia
import app.media.scan.WhatsAppMedia
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseViewModel
import java.io.File

/**
 * offset picks the list: 0 the files changed in the last pageSize days, 1 WeChat, 2 Facebook,
 * 3 WhatsApp, 4 Messenger. The rule orders it: 9 newest first, 10 by name, 0 as the source gives
 * it. At most maxCount files are shown.
 */
class CustomFileViewModel(customInfo: CustomSendInfo) : SendBaseViewModel<CustomSendInfo, ArrayList<File>>(customInfo) {

    private var ruleType = if (customInfo.offset == 0) 9 else 0

    init {
        refresh()
    }

    fun setRuleType(ruleType: Int) {
        this.ruleType = ruleType
        refresh()
    }

    override fun loadFiles(): ArrayList<File> {
        val files = if (info.selectedPaths != null) loadSelected() else when (info.offset) {
            1 -> WeixinMedia.getInstance().getFiles()
            2 -> FacebookMedia.getInstance().getFiles()
            3 -> WhatsAppMedia.getInstance().getFiles()
            4 -> MessengerMedia.getInstance().getFiles()
            else -> FileScanner.getFilesByType(info.pageSize)
        }
        val sorted = when (ruleType) {
            9 -> files.sortedByDescending { it.lastModified() }
            10 -> files.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
            else -> files
        }
        return filterFiles(ArrayList(sorted.take(info.maxCount)))
    }
}
