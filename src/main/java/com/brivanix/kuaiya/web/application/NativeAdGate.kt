package com.brivanix.kuaiya.web.application

import app.ad.cache.SingleAdCache
import app.ad.refresh.TimerAdLoader
import app.layout.AndroidGoUtil
import app.system.NetworkChecker
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker

/**
 * Decides whether the ad layer should show native (feed) ads, based on device conditions.
 */
object NativeAdGate {

    fun shouldShowNativeAd(): Boolean =
        isNotLowMemory() && hasLoadedNativeAd()

    /** True unless the device is a low-memory Android Go device. */
    fun isNotLowMemory(): Boolean =
        !isLowMemoryAndroidGo()

    /**
     * Evaluated once on first use and cached for the life of the process.
     */
    private val lowMemoryLazy = lazy { AndroidGoUtil.isAtLeastO() && NetworkChecker.isLowRamDevice(ActivityTracker.getApplication()) }

    private fun isLowMemoryAndroidGo(): Boolean = lowMemoryLazy.value

    private fun hasLoadedNativeAd(): Boolean {
        // Slot 0 must hold a TimerAdLoader, or this throws ClassCastException.
        val cache = SingleAdCache.getInstance().get(0) as TimerAdLoader
        return cache.getNativeAd() != null
    }
}
