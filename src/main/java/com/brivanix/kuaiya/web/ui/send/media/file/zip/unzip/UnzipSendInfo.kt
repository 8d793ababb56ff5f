package com.brivanix.kuaiya.web.ui.send.media.file.zip.unzip

import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo
import common.android.lib.core.component.path.PathManager

class UnzipSendInfo : SendBaseInfo() {
    @JvmField
    var state = 0
    /**
     * Read from PathManager when each instance is constructed.
     */
    @JvmField
    var unzipPath: String = PathManager.getInstance().inboxUnZipPath
    @JvmField
    var fileName = ""
}
