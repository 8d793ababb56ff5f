/*
 * Holds one wake lock that keeps the screen bright and turns it on when acquired; acquire and
 * release check isHeld first, so repeated calls change nothing.
 */
package app.device.lock

import android.content.Context
import android.os.PowerManager
import app.system.NetworkChecker

class PowerLockHelper(mContext: Context) {

    private val context = mContext
    private var mWakeLock: PowerManager.WakeLock = NetworkChecker.getPowerManager(context.applicationContext)
        .newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, "PowerLockHelper")

    init {
        // Not reference counted, so one release frees the lock however many acquires came before.
        mWakeLock.setReferenceCounted(false)
    }

    fun acquire() {
        if (!mWakeLock.isHeld) {
            mWakeLock.acquire()
        }
    }

    fun release() {
        if (mWakeLock.isHeld) {
            mWakeLock.release()
        }
    }
}
