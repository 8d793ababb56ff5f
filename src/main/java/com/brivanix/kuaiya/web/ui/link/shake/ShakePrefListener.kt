/*
 * Reacts to changes of the shake-to-link setting by reading SettingPreferences' current
 * isLinkShakeToLink value and starting or stopping ShakeToLink's accelerometer listening to match;
 * other keys are ignored.
 */
package com.brivanix.kuaiya.web.ui.link.shake

import android.content.SharedPreferences
import com.brivanix.kuaiya.web.ui.setting.SettingPreferences

class ShakePrefListener : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        if ("pref_key_link_shake_to_link" == key) {
            SettingPreferences.getInstance().run {
                if (isLinkShakeToLink) {
                    ShakeToLink.startListening()
                } else {
                    ShakeToLink.stopListening()
                }
            }
        }
    }
}
