package com.brivanix.kuaiya.web.ui.inbox.detail.base

import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo

/**
 * Parameters of an inbox list: the category position (0 all, 1 image, 2 audio, 3 video,
 * 4 document, 5 zip, 6 apk, 7 other) and the sort mode of the sort popup.
 */
open class InboxDetailBase : ViewModelInfo() {
    @JvmField
    var position = 0

    @JvmField
    var sortMode = 1
}
