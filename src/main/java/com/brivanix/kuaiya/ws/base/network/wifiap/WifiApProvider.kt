/*
 * Defines the common contract for hotspot backends; WifiApManager picks one implementation and
 * forwards each call to it.
 */
package com.brivanix.kuaiya.ws.base.network.wifiap

import android.content.Context

interface WifiApProvider {
    fun isStarted(): Boolean
    fun getPassword(context: Context): String?
    fun stop(context: Context)
    fun getSsid(context: Context): String?
    fun getIpAddress(): String
    fun start(context: Context): Boolean
    fun release(context: Context)
    fun isEnabled(): Boolean
}
