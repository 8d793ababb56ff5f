/*
 * Turns frame rates into " FPS" labels and back; the default, 30, is also one of the options.
 */
package com.brivanix.kuaiya.web.ui.screenRecord.setting

object FrameRateFormatter {

    private val unit = " FPS"

    fun format(frameRate: Int) : String = "$frameRate$unit"

    fun options() : ArrayList<String> = arrayListOf("60${unit}", "50${unit}", "40${unit}"
        , "30${unit}", "20${unit}", "15${unit}")

    /**
     * Reads the number before the first space: "60 FPS" gives 60.
     */
    fun parse(frameRateString: String) : Int = frameRateString.split(" ")[0].toInt()

    fun defaultValue() : Int = 30
}
