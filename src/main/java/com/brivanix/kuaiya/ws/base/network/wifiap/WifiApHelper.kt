package com.brivanix.kuaiya.ws.base.network.wifiap

import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * The hotspot through WifiManager's hidden calls (setWifiApEnabled, getWifiApState,
 * getWifiApConfiguration), used before Android 8.
 */
object WifiApHelper {

    // WifiManager.WIFI_AP_STATE_ENABLING / ENABLED
    private const val STATE_ENABLING = 12
    private const val STATE_ENABLED = 13

    private fun wifiManager(context: Context = ActivityTracker.getApplication()): WifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    private fun apState(): Int = try {
        wifiManager().javaClass.getMethod("getWifiApState").invoke(wifiManager()) as Int
    } catch (e: Throwable) {
        -1
    }

    private fun apConfiguration(context: Context): WifiConfiguration? = try {
        wifiManager(context).javaClass.getMethod("getWifiApConfiguration").invoke(wifiManager(context)) as WifiConfiguration?
    } catch (e: Throwable) {
        null
    }

    private fun setApEnabled(enabled: Boolean): Boolean = try {
        val manager = wifiManager()
        if (enabled) {
            manager.isWifiEnabled = false
        }
        manager.javaClass.getMethod("setWifiApEnabled", WifiConfiguration::class.java, Boolean::class.javaPrimitiveType)
            .invoke(manager, null, enabled) as Boolean
    } catch (e: Throwable) {
        e.printStackTrace()
        false
    }

    @JvmStatic
    fun isSupported(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return true
        }
        return try {
            WifiManager::class.java.getMethod("setWifiApEnabled", WifiConfiguration::class.java, Boolean::class.javaPrimitiveType)
            true
        } catch (e: Throwable) {
            false
        }
    }

    // On, or being switched on
    @JvmStatic
    fun isEnabled(): Boolean {
        val state = apState()
        return state == STATE_ENABLING || state == STATE_ENABLED
    }

    @JvmStatic
    fun isStarted(): Boolean = apState() == STATE_ENABLED

    @JvmStatic
    fun start(): Boolean = setApEnabled(true)

    @JvmStatic
    fun stop() {
        setApEnabled(false)
    }

    @JvmStatic
    fun release() {
        if (isEnabled()) {
            stop()
        }
    }

    @JvmStatic
    fun getWifiApSSID(context: Context): String = apConfiguration(context)?.getSSID() ?: ""

    @JvmStatic
    fun getWifiApPassword(context: Context): String = apConfiguration(context)?.preSharedKey ?: ""

    // The IPv4 address of the hotspot's interface (ap0, swlan0, wlan0 ...)
    @JvmStatic
    fun getIpAddress(): String? = try {
        NetworkInterface.getNetworkInterfaces()?.toList()
            ?.filter { it.isUp && !it.isLoopback && (it.name.startsWith("ap") || it.name.contains("wlan")) }
            ?.flatMap { it.inetAddresses.toList() }
            ?.firstOrNull { it is Inet4Address }
            ?.hostAddress
    } catch (e: Throwable) {
        null
    }
}
