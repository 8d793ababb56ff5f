/*
 * Adds a selection flag, exposed as a plain Java field, to SendBaseInfo.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.apk

import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo

class ApkItem : SendBaseInfo() {
    @JvmField
    var selected: Boolean = false

}
