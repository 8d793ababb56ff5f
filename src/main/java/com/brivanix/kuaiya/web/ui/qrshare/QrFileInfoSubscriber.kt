package com.brivanix.kuaiya.web.ui.qrshare

import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.ws.component.webshareSdk.webrequest.handlers.handler4.QrShareManager
import e.a.d_2
import e.a.e_2
import app.base.file.FileUtils
import lib.ws.core.base.util.resource.ResourcesUtil

internal object QrFileInfoSubscriber : e_2<String> {
    override fun a(emitter: d_2<String>) {
        // Stays empty when formatting throws, so the two emitter calls below still run.
        var text = ""
        try {
            text = String.format(
                ResourcesUtil.getString(R.string.qrshare_file_info),
                QrShareManager.sharedFileCount, FileUtils.formatSize(
                    QrShareManager.sharedFileSize
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        emitter.a(text)
        emitter.b()

    }
}
