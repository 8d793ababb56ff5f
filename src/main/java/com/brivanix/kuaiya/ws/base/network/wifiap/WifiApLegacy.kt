/*
 * Implements the hotspot provider by forwarding each call to WifiApHelper, so it keeps no state of
 * its own. The context is passed on only for the SSID and password lookups.
 */
package com.brivanix.kuaiya.ws.base.network.wifiap

import android.content.Context

open class WifiApLegacy : WifiApProvider {
    override fun getPassword(context: Context): String {
        return WifiApHelper.getWifiApPassword(context)
    }

    override fun stop(context: Context) {
        WifiApHelper.stop()
    }

    override fun isStarted(): Boolean {
        return WifiApHelper.isStarted()
    }

    override fun getSsid(context: Context): String {
        return WifiApHelper.getWifiApSSID(context)
    }

    override fun start(context: Context): Boolean {
        return WifiApHelper.start()
    }

    override fun release(context: Context) {
        WifiApHelper.release()
    }

    override fun getIpAddress(): String {
        // If the helper returns a null or empty address, the result falls back to the fixed
        // default address, which the Android 8 provider also uses.
        return WifiApHelper.getIpAddress()?.let {
            if (it.isNotEmpty()) {
                it
            } else {
                "192.168.43.1"
            }
        } ?: "192.168.43.1"
    }
    override fun isEnabled(): Boolean {
        return WifiApHelper.isEnabled()
    }
}
