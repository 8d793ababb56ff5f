/*
 * Caches the screen-record settings in memory and persists them to a private SharedPreferences
 * file. The settings are audio on/off, output width and height, bit rate and frame rate. Each
 * getter loads its value from preferences on first use, and each setter writes only when the value
 * differs from the cache. -1 in a cached field means not loaded yet. Defaults come from the screen
 * size and the two formatters.
 */
package com.brivanix.kuaiya.web.ui.screenRecord.setting

import android.content.Context
import android.content.SharedPreferences
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker
import app.layout.DensityUtil
import core.sdk.lib.kit.util.pref.PrefUtils
import java.lang.ref.WeakReference

object RecordSettings {
    private val prefName = "pref_name_screen_record"
    private val keyRecordAudio = "pref_key_record_audio"
    private val keyWidth = "pref_key_width_v2"
    private val keyHeight = "pref_key_height_v2"
    private val keyBitRate = "pref_key_bit_rate"
    private val keyFrameRate = "pref_key_frame_rate"

    /**
     * Held weakly and reopened by prefs() whenever the reference is missing or cleared.
     */
    private var prefsRef : WeakReference<SharedPreferences>? = null
    /**
     * Stored as 1 or 0 rather than a Boolean, so that -1 can mark it as not loaded.
     */
    private var audioState : Int = -1
    private var widthValue : Int = -1
    private var heightValue : Int = -1
    private var bitRateValue : Int = -1
    private var frameRateValue: Int = -1

    private fun prefs() : SharedPreferences? {
        if (prefsRef == null || prefsRef!!.get() == null) {
            prefsRef = WeakReference(ActivityTracker.getApplication().getSharedPreferences(prefName, Context.MODE_PRIVATE))
        }
        // This can be null, so every getter falls back to the same default it passes to getInt.
        return prefsRef?.get()
    }

    fun setRecordAudio(audioState: Boolean) {
        val state = if (audioState) {
            1
        } else {
            0
        }
        // Because the cache starts at -1, the first set after launch always writes, even if the
        // stored value already matches. The width, height, bit rate and frame rate setters behave
        // the same way.
        if (this.audioState != state) {
            this.audioState = state
            PrefUtils.put(prefs(), keyRecordAudio, this.audioState)
        }
    }

    fun getFrameRate(): Int {
        // A stored value of -1 would be re-read on every call, since -1 is also the not-loaded
        // marker.
        if (frameRateValue == -1) {
            frameRateValue = prefs()?.getInt(
                keyFrameRate,
                FrameRateFormatter.defaultValue()
            ) ?: FrameRateFormatter.defaultValue()
        }
        return frameRateValue
    }

    fun getHeight(): Int {
        if (heightValue == -1) {
            // With nothing saved, the height defaults to the full screen height and the width to
            // the full screen width.
            heightValue = prefs()?.getInt(keyHeight, DensityUtil.getInstance().screenHeight)
                ?: DensityUtil.getInstance().screenHeight
        }
        return heightValue
    }

    fun isRecordAudio(): Boolean {
        if (audioState == -1) {
            audioState = prefs()?.getInt(keyRecordAudio, 0) ?: 0
        }
        return audioState == 1
    }

    fun getWidth(): Int {
        if (widthValue == -1) {
            widthValue = prefs()?.getInt(keyWidth, DensityUtil.getInstance().screenWidth)
                ?: DensityUtil.getInstance().screenWidth
        }
        return widthValue
    }

    fun getBitRate(): Int {
        if (bitRateValue == -1) {
            bitRateValue =
                prefs()?.getInt(keyBitRate, BitRateFormatter.defaultValue()) ?: BitRateFormatter.defaultValue()
        }
        return bitRateValue
    }

    fun setWidth(width: Int) {
        if (widthValue != width) {
            widthValue = width
            PrefUtils.put(prefs(), keyWidth, widthValue)
        }
    }

    fun setFrameRate(frameRate: Int) {
        if (frameRateValue != frameRate) {
            frameRateValue = frameRate
            PrefUtils.put(prefs(), keyFrameRate, frameRateValue)
        }
    }

    fun setHeight(height: Int) {
        if (heightValue != height) {
            heightValue = height
            PrefUtils.put(prefs(), keyHeight, heightValue)
        }
    }

    fun setBitRate(bitRate: Int) {
        if (bitRateValue != bitRate) {
            this.bitRateValue = bitRate
            PrefUtils.put(prefs(), keyBitRate, bitRateValue)
        }
    }
}
