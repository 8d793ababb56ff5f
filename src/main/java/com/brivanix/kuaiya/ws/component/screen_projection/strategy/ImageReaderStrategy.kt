/*
 * Captures the screen into an ImageReader and lets subclasses handle each frame. start builds a
 * full-screen RGBA reader whose callbacks run on a dedicated HandlerThread, then points a virtual
 * display at the reader's surface. From then on, ImageAvailableListener calls processImage on that
 * thread for each frame. release2 closes the reader, quits the thread, releases the display and
 * closes any held image. resume and pause do nothing here.
 */
package com.brivanix.kuaiya.ws.component.screen_projection.strategy

import android.annotation.TargetApi
import android.graphics.PixelFormat
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import app.layout.DensityUtil
import com.brivanix.kuaiya.ws.component.screen_projection.ScreenProjection

@TargetApi(Build.VERSION_CODES.KITKAT)
abstract class ImageReaderStrategy : ProjectionStrategy {
    private var imageReader: ImageReader? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var readerThread: HandlerThread? = null

    internal val tag: String = "ImageReaderStrategy"

    /**
     * Written and cleared by ImageAvailableListener on the reader thread; release2 may also clear
     * it.
     */
    internal var latestImage: Image? = null

    /**
     * Does nothing when no image is held, so the listener's finally block and release2 can both
     * call it.
     */
    internal fun releaseImage() {
        latestImage?.close()
        latestImage = null
    }

    private fun setupImageReader() {
        // With maxImages 2 and acquireLatestImage in the listener, older queued frames are skipped
        // rather than processed late.
        imageReader = ImageReader.newInstance(DensityUtil.getInstance().screenWidth, DensityUtil.getInstance().screenHeight, PixelFormat.RGBA_8888, 2)
        val thread = HandlerThread(tag)
        thread.start()
        readerThread = thread
        val handler = Handler(thread.looper)
        imageReader?.setOnImageAvailableListener(ImageAvailableListener(this), handler)
    }

    override fun start(mediaProjection: MediaProjection) {
        setupImageReader()
        val surface: Surface = imageReader!!.surface
        virtualDisplay = ScreenProjection.createVirtualDisplay(surface,
            DensityUtil.getInstance().screenWidth, DensityUtil.getInstance().screenHeight)
    }

    override fun release2() {
        imageReader?.close()
        readerThread?.quitSafely()
        readerThread = null
        virtualDisplay?.release()
        releaseImage()
    }

    override fun resume() {
    }

    override fun pause() {
    }

    abstract fun processImage(image: Image?)
}
