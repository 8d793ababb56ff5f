/*
 * Builds a one-line summary of the shared file count and formatted total size from a string
 * resource, then emits it once and completes.
 */
package com.brivanix.kuaiya.web.ui.qrshare

import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.ws.component.webshareSdk.webrequest.handlers.handler4.QrShareManager
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import app.base.file.FileUtils
import core.sdk.lib.kit.util.res.ResourcesUtil

internal object QrFileInfoSubscriber : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        var text = ""
        try {
            text = String.format(
                ResourcesUtil.getString(R.string.qrshare_file_info),
                QrShareManager.getSharedFileCount(), FileUtils.formatSize(
                    QrShareManager.getSharedFileSize()
                )
            )
        } catch (e: Exception) {
            // If the lookup or formatting fails, the trace is printed and the empty text is still
            // emitted, so the subscriber still gets one value and then completion.
            e.printStackTrace()
        }
        emitter.onNext(text)
        emitter.onComplete()

    }
}
