/*
 * Turns accelerometer readings into opening the link screen. onSensorChanged accepts a reading
 * when any axis magnitude reaches ShakeToLink.shakeThreshold and more than shakeIntervalMs has
 * passed since ShakeToLink.lastShakeTime. It then stores the new time and calls triggerLink.
 * triggerLink returns early on the link or splash screen, on a HomeActivity with isAdSupported, or
 * on an activity that is not resumed. Otherwise it routes through LocationPermissionGate, whose
 * callback plays a sound and starts LinkActivity.
 */
package com.brivanix.kuaiya.web.ui.link.shake

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import app.sound.player.SoundPlayer
import com.brivanix.kuaiya.web.application.LocationPermissionGate
import com.brivanix.kuaiya.web.ui.home.HomeActivity
import com.brivanix.kuaiya.web.ui.link.BaseLinkFragment
import com.brivanix.kuaiya.web.ui.link.LinkActivity
import com.brivanix.kuaiya.web.ui.splash.SplashActivity
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker

class ShakeListener : SensorEventListener {

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onSensorChanged(event: SensorEvent?) {
        event ?: return
        if (event.sensor?.type == Sensor.TYPE_ACCELEROMETER) {
            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]
            if (Math.abs(x) >= ShakeToLink.shakeThreshold || Math.abs(y) >= ShakeToLink.shakeThreshold || Math.abs(z) >= ShakeToLink.shakeThreshold) {
                val current = System.currentTimeMillis()
                // Only accepted shakes update lastShakeTime: with a 1000 ms interval, a shake 800
                // ms after the last one is dropped and does not extend the window.
                if (current - ShakeToLink.lastShakeTime > ShakeToLink.shakeIntervalMs) {
                    ShakeToLink.lastShakeTime = current
                    triggerLink()
                }
            }
        }
    }

    fun triggerLink() {
        val currentActivity = ActivityTracker.getBaseActivity()?:return
        if (currentActivity is LinkActivity || currentActivity is SplashActivity) {
            return
        }
        if (currentActivity is HomeActivity) {
            if (currentActivity.isAdSupported) {
                return
            }
        }
        if (!currentActivity.isResumed){
            return
        }
        LocationPermissionGate.runOrCheckLocation(currentActivity, BaseLinkFragment.isAutoLinkEnabled()) {
            SoundPlayer.play(ActivityTracker.getApplication())
            LinkActivity.start(currentActivity, true)
        }
    }
}
