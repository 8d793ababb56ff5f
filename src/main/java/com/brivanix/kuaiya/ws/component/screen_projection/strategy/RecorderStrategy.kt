/*
 * Records the screen to a file with MediaRecorder. start configures and prepares the recorder,
 * feeds a virtual display into the recorder's surface, starts recording, then notifies the
 * optional StateListener through onStart. release2 stops and frees everything and reports onStop
 * on every call. By default, video is H.264 at half the screen size, 5 * 1024 * 1024 bits per
 * second and 30 fps. Audio is added only when audioSource is not -1. The recording flag limits
 * teardown to strategies whose startRecording has run.
 */
package com.brivanix.kuaiya.ws.component.screen_projection.strategy

import android.annotation.TargetApi
import android.hardware.display.VirtualDisplay
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.os.Build
import android.view.Surface
import app.layout.AndroidGoUtil
import app.layout.DensityUtil
import app.base.file.cleanup.FileCleanup
import com.brivanix.kuaiya.ws.component.screen_projection.ScreenProjection

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class RecorderStrategy(private val mPath: String,
                       private val audioSource: Int = -1,
                       private val videoSource: Int = MediaRecorder.VideoSource.SURFACE,
                       private val outputFormat: Int = MediaRecorder.OutputFormat.MPEG_4,
                       private val audioEncoder: Int = MediaRecorder.AudioEncoder.AAC,
                       private val videoWidth: Int = DensityUtil.getInstance().screenWidth / 2,
                       private val videoHeight: Int = DensityUtil.getInstance().screenHeight / 2,
                       private val videoEncoder: Int = MediaRecorder.VideoEncoder.H264,
                       private val videoBitRate: Int = 5 * 1024 * 1024,
                       private val frameRate: Int = 30) : ProjectionStrategy {
    private var recording: Boolean = false
    private var recorder: MediaRecorder? = null
    private lateinit var virtualDisplay: VirtualDisplay
    private var listener: StateListener? = null

    private fun hasAudioSource(): Boolean {
        return audioSource != -1
    }

    /**
     * Calls follow MediaRecorder's required order: sources, then output format and file, then
     * encoders and video settings, then prepare. Errors are only printed. The surface or start
     * call in startRecording then throws, and its catch tears down.
     */
    private fun configureRecorder() {
        try {
            recorder = MediaRecorder()
            if (hasAudioSource()) {
                recorder!!.setAudioSource(audioSource)
            }
            recorder!!.setVideoSource(videoSource)
            recorder!!.setOutputFormat(outputFormat)
            recorder!!.setOutputFile(mPath)

            if (hasAudioSource()) {
                recorder!!.setAudioEncoder(audioEncoder)
            }
            recorder!!.setVideoSize(videoWidth, videoHeight)
            recorder!!.setVideoEncoder(videoEncoder)
            recorder!!.setVideoEncodingBitRate(videoBitRate)
            recorder!!.setVideoFrameRate(frameRate)
            recorder!!.prepare()
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
    }

    private fun startRecording() {
        // Set before configuring, so the release2 call in the catch below still tears down a
        // half-built recorder.
        recording = true
        configureRecorder()
        try {
            val surface: Surface = recorder!!.surface
            // The display uses the video size, not the screen size, so its frames match
            // setVideoSize.
            virtualDisplay =  ScreenProjection.createVirtualDisplay(surface, videoWidth, videoHeight)
            recorder!!.start()
        } catch (e: Exception) {
            e.printStackTrace()
            // Nothing records, so the recorder is torn down and the listener gets onStop.
            release2()
            return
        }
        listener?.onStart()
    }

    fun setListener(listener: StateListener) {
        this.listener = listener
    }

    override fun resume() {
        try {
            // Attempted only where supportsRecorderPause allows. Exceptions are ignored, so a call
            // in the wrong recorder state has no effect.
            if (AndroidGoUtil.supportsRecorderPause()) {
                recorder?.resume()
            }
        } catch (ignore: Exception) {
        }
    }

    override fun pause() {
        try {
            if (AndroidGoUtil.supportsRecorderPause()) {
                recorder?.pause()
            }
        } catch (ignore: Exception) {
        }
    }

    override fun start(mediaProjection: MediaProjection) {
        startRecording()
    }

    override fun release2() {
        if (recording) {
            // Stays uninitialised when setup failed before createVirtualDisplay.
            if (::virtualDisplay.isInitialized) {
                virtualDisplay.release()
            }
            try {
                recorder!!.surface.release()
                recorder!!.stop()
                recorder!!.reset()
                recorder!!.release()
            } catch (e: Exception) {
                e.printStackTrace()
                recorder!!.release()
            } catch (e: Error) {
                e.printStackTrace()
                recorder!!.release()
            }
            FileCleanup.cleanup(mPath)
            recorder = null
        }
        // Reached even when not recording, so onStop fires on every release2 call, including
        // repeated ones.
        recording = false
        listener?.onStop()
    }

    override fun sendError() {
    }

    /**
     * Receives onStart after recording begins and onStop from each release2 call.
     */
    interface StateListener {
        fun onStart()
        fun onStop()
    }
}
