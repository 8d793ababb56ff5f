/*
 * Keeps the Wi-Fi radio held through one Wi-Fi lock; acquire and release act only when the held
 * state would change.
 */
package app.device.lock

import android.content.Context
import android.net.wifi.WifiManager
import app.system.NetworkChecker

class WifiLockHelper(mContext: Context) {

    private val context = mContext
    private var wifiLock: WifiManager.WifiLock = NetworkChecker.getWifiManager(context)
        .createWifiLock("WifiLockHelper")

    init {
        // One release frees it, whatever the number of earlier acquires.
        wifiLock.setReferenceCounted(false)
    }

    fun acquire() {
        if (!wifiLock.isHeld) {
            wifiLock.acquire()
        }
    }

    fun release() {
        if (wifiLock.isHeld) {
            wifiLock.release()
        }
    }
}
