package com.brivanix.kuaiya.web.ui.send.media.base

import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo

open class SendBaseInfo: ViewModelInfo() {
    /**
     * Non-null makes level 0 list the selection instead of rootPath or the volumes.
     */
    var selectedPaths: ArrayList<String> ?= null
    var selectedIndex = -1
    var searchKeyword = ""
}
