/*
 * Forwards each frame from an ImageReader to its owning ImageReaderStrategy: it stores the newest
 * image in the owner's latestImage, passes it to processImage, and closes it in the finally block
 * through releaseImage, even when processing throws.
 */
package com.brivanix.kuaiya.ws.component.screen_projection.strategy

import android.media.ImageReader
import app.log2.Logger

/**
 * A callback invoked when an Image is available from VirtualDisplay.
 */
internal class ImageAvailableListener(private val owner: ImageReaderStrategy) : ImageReader.OnImageAvailableListener {

    override fun onImageAvailable(reader: ImageReader) {
        try {
            owner.latestImage = reader.acquireLatestImage()
            owner.processImage(owner.latestImage)
            Logger.logDebug(owner.tag, "call onImageAvailable image is null? " + (owner.latestImage == null))
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        } finally {
            owner.releaseImage()
        }
    }
}
