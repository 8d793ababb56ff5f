/*
 * Holds shared state for send screens: an optional list of selected paths, a selected index that
 * starts at -1, and a search keyword. SendAllViewModel treats a null list as having no
 * preselection.
 */
package com.brivanix.kuaiya.web.ui.send.media.base

import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo

open class SendBaseInfo: ViewModelInfo() {
    @JvmField
    var selectedPaths: ArrayList<String> ?= null
    @JvmField
    var selectedIndex = -1
    @JvmField
    var searchKeyword = ""
}
