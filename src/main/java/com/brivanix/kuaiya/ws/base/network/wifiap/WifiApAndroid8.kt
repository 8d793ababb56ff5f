/*
 * Runs a local-only hotspot through WifiManager on Android 8 and later, tracking its state in two
 * flags that the hotspot callback updates. start() requests the hotspot, the callback stores the
 * returned reservation, and the SSID and password are read from that reservation's configuration.
 * release() and stop() close the reservation and clear the flags. Every callback asks
 * WifiStateManager to update so that its state reflects the change.
 */
package com.brivanix.kuaiya.ws.base.network.wifiap

import android.annotation.TargetApi
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import app.layout.AndroidGoUtil
import lib.ws.base.core.common.state.wifi.WifiStateManager
import app.system.NetworkChecker

@TargetApi(Build.VERSION_CODES.O)
class WifiApAndroid8 : WifiApProvider {
    override fun isStarted(): Boolean {
        return started
    }

    private val mCallback by lazy {
        object : WifiManager.LocalOnlyHotspotCallback() {
            override fun onFailed(reason: Int) {
                starting = false
                started = false
                WifiStateManager.getInstance().update()
            }

            override fun onStarted(reservation: WifiManager.LocalOnlyHotspotReservation?) {
                started = true
                starting = false
                this@WifiApAndroid8.reservation = reservation
                WifiStateManager.getInstance().update()
            }

            override fun onStopped() {
                starting = false
                started = false
                WifiStateManager.getInstance().update()
            }
        }
    }

    private var reservation: WifiManager.LocalOnlyHotspotReservation? = null


    /**
     * starting blocks a second request while one is pending, and only onStarted sets started.
     */
    private var starting = false
    private var started = false
    override fun start(context: Context): Boolean {
        if (!starting && !started) {
            starting = true
            // With a null handler the callback runs on the main looper. The result arrives later,
            // so start() returns true before the outcome is known.
            NetworkChecker.getWifiManager(context).startLocalOnlyHotspot(mCallback, null)
        }
        return true
    }

    override fun release(context: Context) {
        reservation?.close()
        reservation = null
        starting = false
        started = false
    }

    override fun stop(context: Context) {
        release(context)
    }

    override fun getSsid(context: Context): String? {
        // Before onStarted, or after release, there is no reservation, so this returns an empty
        // string.
        return reservation?.run { wifiConfiguration.getSSID() } ?: ""
    }


    override fun getPassword(context: Context): String? {
        return reservation?.run { wifiConfiguration.preSharedKey } ?: ""
    }

    /**
     * True once the hotspot is up (the success and step states read it as "hotspot on").
     */
    override fun isEnabled(): Boolean {
        return started
    }

    override fun getIpAddress(): String {
        return if (AndroidGoUtil.isCustomRom()) {
            WifiApHelper.getIpAddress()?.let {
                if (it.isNotEmpty()) {
                    it
                } else {
                    "192.168.43.1"
                }
            } ?: "192.168.43.1"
        } else {
            "192.168.43.1"
        }
    }
}
