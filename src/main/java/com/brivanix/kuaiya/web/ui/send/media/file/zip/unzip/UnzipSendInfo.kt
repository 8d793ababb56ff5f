/*
 * Send state for unzipping: a numeric state starting at 0, a target folder read from AppFileConfig
 * when the object is created, and a file name that starts empty.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.zip.unzip

import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo
import app.sdk.common.lib.core.config.AppFileConfig

class UnzipSendInfo : SendBaseInfo() {
    @JvmField
    var state = 0
    @JvmField
    var unzipPath: String = AppFileConfig.getInstance().unzipPath
    @JvmField
    var fileName = ""
}
