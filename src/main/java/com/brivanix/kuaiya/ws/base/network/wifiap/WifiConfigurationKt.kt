/*
 * Reads a configuration's SSID with surrounding quotes removed, or an empty string when the SSID
 * is null.
 */
package com.brivanix.kuaiya.ws.base.network.wifiap

import android.net.wifi.WifiConfiguration

fun WifiConfiguration.getSSID() : String{
    val enclosedInQuotes = SSID?.let { trimQuotes(it) } ?: return ""
    return if (enclosedInQuotes.isNotEmpty()) enclosedInQuotes else ""
}

private fun trimQuotes(str: String?): String {
    var s = str ?: return ""
    // Example: a quoted Home becomes Home, while two quotes alone, length 2, stay unchanged.
    return if (s.isNotEmpty() && s.startsWith("\"") && s.length > 2) {
        s = s.substring(1, s.length - 1)
        s
    } else {
        s
    }
}
