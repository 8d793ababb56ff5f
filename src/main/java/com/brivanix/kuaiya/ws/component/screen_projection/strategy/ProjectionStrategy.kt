/*
 * Lifecycle shared by the capture strategies: start, pause, resume, release2 and sendError.
 */
package com.brivanix.kuaiya.ws.component.screen_projection.strategy

import android.media.projection.MediaProjection

/**
 * 录屏，产生图片流，音频和视频
 */
interface ProjectionStrategy {
    fun start(mediaProjection: MediaProjection)

    fun resume()

    fun pause()

    fun release2()

    fun sendError()
}
