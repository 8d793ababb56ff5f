/*
 * Extends SendBaseInfo with browsing state: the depth below the top (0 at the top), a fixed root
 * path and the folder now being shown.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.all

import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo

class SendAllInfo : SendBaseInfo() {

    @JvmField
    var level = 0
    @JvmField
    var rootPath = ""
    @JvmField
    var currentPath =""
}
