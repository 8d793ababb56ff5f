/*
 * Adds to the inbox detail base a status index, an extraction directory taken from the shared file
 * config, and extra text.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.media.zip

import app.sdk.common.lib.core.config.AppFileConfig
import com.brivanix.kuaiya.web.ui.inbox.detail.base.InboxDetailBase

class InboxZipDetail : InboxDetailBase() {
    @JvmField
    var statusIndex = 0

    @JvmField
    var unzipPath: String = AppFileConfig.getInstance().unzipPath

    @JvmField
    var extraInfo: String = ""
}
