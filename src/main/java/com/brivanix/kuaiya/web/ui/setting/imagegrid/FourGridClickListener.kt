/*
 * On click, stores 4 as the image grid number, then has the activity redraw its selection marks
 * from the stored value, then records a tracking event with 4.
 */
package com.brivanix.kuaiya.web.ui.setting.imagegrid

import android.view.View
import common.framework.app.core.business.stats.EventTracker
import com.brivanix.kuaiya.web.ui.setting.SettingPreferences

internal class FourGridClickListener(private val activity: ImageGridSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val settings = SettingPreferences.getInstance()
        settings.setImageGridNum(4)
        ImageGridSettingActivity.refreshSelection(activity)
        EventTracker.track("setting_image_grid_num", 4)
    }
}
