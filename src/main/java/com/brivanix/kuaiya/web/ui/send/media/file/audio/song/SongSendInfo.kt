/*
 * Holds a song's size in bytes and duration in milliseconds, both -1 until set.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.audio.song

import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo

class SongSendInfo : SendBaseInfo() {
    @JvmField
    var sizeBytes = -1L
    @JvmField
    var durationMs = -1L
}
