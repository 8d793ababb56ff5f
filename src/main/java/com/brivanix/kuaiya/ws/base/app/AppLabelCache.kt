/*
 * Caches app labels by package name, both in memory and in private preferences.
 */
package com.brivanix.kuaiya.ws.base.app

import android.content.Context
import android.content.SharedPreferences
import android.support.v4.util.ArrayMap
import app.AppContext

object AppLabelCache {
    private const val prefName = "pref_name_applabelcache"
    private val labelMap = ArrayMap<String, String>()

    private val prefs: SharedPreferences = AppContext.getInstance().context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
    /**
     * A snapshot of the stored labels is taken once, when the object loads. getLabel checks this
     * snapshot before the in-memory map, which holds the labels put during this process.
     */
    private val allLabels = prefs.all as Map<String, String>

    fun getLabel(pkgName: String): String? {
        return allLabels[pkgName]
                ?: labelMap[pkgName]
    }

    fun putLabel(pkgName: String, label: String) {
        labelMap[pkgName] = label
        prefs.edit().putString(pkgName, label).apply()
    }
}
