/*
 * Holds a video's path, which is null until set, and whether the video is checked.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.video

import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo

class VideoSendInfo : SendBaseInfo() {
    @JvmField
    var videoPath: String? = null
    @JvmField
    var isChecked = false
}
