/*
 * Turns bit rates into " Mbps" labels and back for the settings choices.
 */
package com.brivanix.kuaiya.web.ui.screenRecord.setting

object BitRateFormatter {

    private val unit = " Mbps"

    fun options() : ArrayList<String> = arrayListOf("12${unit}", "8${unit}", "5${unit}"
        , "4${unit}", "2${unit}", "1${unit}")

    fun format(bitRate: Int) : String = "$bitRate$unit"

    /**
     * "8 Mbps" parses to 8.
     */
    fun parse(bitRateString: String) : Int = bitRateString.split(" ")[0].toInt()

    fun defaultValue() : Int = 5
}
