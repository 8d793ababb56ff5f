/*
 * Carries a title for an image send screen, which is empty by default.
 */
package com.brivanix.kuaiya.web.ui.send.media.image

import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo

class ImageSendInfo : SendBaseInfo() {
    @JvmField
    var title = ""
}
