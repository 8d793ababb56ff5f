package com.brivanix.kuaiya.web.ui.setting.imagegrid

import android.view.View
import common.framework.app.core.business.stats.EventTracker
import com.brivanix.kuaiya.web.ui.setting.SettingPreferences

/**
 * 前端统计
 */
internal class ThreeGridClickListener(private val activity: ImageGridSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val settings = SettingPreferences.getInstance()
        // The setting is saved before refreshing, because the refresh reads it back from
        // SettingPreferences.
        settings.setImageGridNum(3)
        ImageGridSettingActivity.refreshSelection(activity)
        EventTracker.track("setting_image_grid_num", 3)
    }
}
