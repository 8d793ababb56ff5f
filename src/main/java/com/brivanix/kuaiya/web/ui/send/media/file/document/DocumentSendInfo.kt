/*
 * Carries a document type for a send screen, which is -1 until assigned.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.document

import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo

class DocumentSendInfo : SendBaseInfo() {
    @JvmField
    var documentType = -1
}
