/*
 * Paging settings for a custom send list, with defaults of offset 0, pageSize 7 and maxCount 9.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.custom

import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo

class CustomSendInfo : SendBaseInfo() {
    @JvmField
    var offset = 0
    @JvmField
    var pageSize = 7
    @JvmField
    var maxCount = 9
}
