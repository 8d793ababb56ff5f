/*
 * Handles the title bar's left button: it marks the activity as left via back, finishes it, then
 * saves the settings.
 */
package com.brivanix.kuaiya.web.ui.screenRecord.setting

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener

class ScreenRecordTitleBarListener(
    private val activity: ScreenRecordSettingActivity
) : BaseTitleBarListener() {
    override fun onLeftClick() {
        activity.backPressed = true
        activity.finish()
        activity.saveSettings()
    }
}
