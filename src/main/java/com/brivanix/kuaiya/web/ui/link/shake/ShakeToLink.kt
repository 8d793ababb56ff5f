package com.brivanix.kuaiya.web.ui.link.shake

import android.hardware.Sensor
import android.hardware.SensorManager
import app.system.NetworkChecker
import com.brivanix.kuaiya.web.ui.setting.SettingPreferences
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker

object ShakeToLink {
    private val sensorManager = NetworkChecker.getSensorManager(ActivityTracker.getApplication())
    /**
     * Null on a device without an accelerometer; it is passed to register and unregister as is.
     */
    private val accelerometer: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    private val shakeListener = ShakeListener()
    private val prefListenerLazy by lazy { ShakePrefListener() }
    // Acceleration on any axis that counts as a shake, and the minimum time in ms between two shakes
    var shakeThreshold = 15
    var shakeIntervalMs = 1000
    /**
     * Shared with ShakeListener. Starting at 0, the first shake over the threshold always
     * triggers.
     */
    var lastShakeTime: Long = 0

    // The setting's listener is held here: SharedPreferences keeps its listeners weakly
    init {
        SettingPreferences.getInstance().prefs.registerOnSharedPreferenceChangeListener(prefListenerLazy)
    }

    /**
     * Same effect as stopListening: only unregisters the sensor listener.
     */
    fun stop() {
        unregisterSensor()
    }

    private fun registerSensor() {
        sensorManager.registerListener(shakeListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL)
    }

    private fun unregisterSensor() {
        sensorManager.unregisterListener(shakeListener, accelerometer)
    }

    fun startListening() {
        registerSensor()
    }

    fun stopListening() {
        unregisterSensor()
    }

}
