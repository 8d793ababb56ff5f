/*
 * Builds the recording sizes offered in settings as "width×height" strings. It scales the full
 * screen size by fixed ratios and drops any size with a side shorter than a third of the screen's
 * shorter side.
 */
package com.brivanix.kuaiya.web.ui.screenRecord.setting

import app.layout.DensityUtil
import kotlin.math.min

class SizeOptions {

    companion object {
        val separator = "×"
        /**
         * "720×1280" gives a width of 720 and a height of 1280.
         */
        fun parseWidth(size : String) : Int = size.split(separator)[0].toInt()
        fun parseHeight(size : String) : Int = size.split(separator)[1].toInt()
    }

    private val ratios: Array<Float> = arrayOf(1.0f, 2.0f / 3.0f, 1.0f / 2.0f, 4.0f / 9.0f, 1.0f / 3.0f, 2.0f / 9.0f)
    private val minSize: Int

    init {
        minSize = min((DensityUtil.getInstance().screenWidth / 3.0f).toInt()
            , (DensityUtil.getInstance().screenHeight / 3.0f).toInt())
    }

    fun options(): ArrayList<String> {
        val width = DensityUtil.getInstance().screenWidth
        val height = DensityUtil.getInstance().screenHeight
        val options = arrayListOf<String>()
        ratios.forEach {
            val w = (width * it).toInt()
            val h = (height * it).toInt()
            // Example: on a 1080×1920 screen, minSize is 360. Ratio 4/9 gives 480×853 and is kept,
            // while 2/9 gives about 240×426 and is dropped.
            if (w >= minSize && h >= minSize) {
                options.add("$w${separator}${h}")
            }
        }
        return options
    }

}
