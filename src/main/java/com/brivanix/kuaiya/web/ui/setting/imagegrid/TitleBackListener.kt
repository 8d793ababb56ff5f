/*
 * Makes the title bar's left button act as the activity's back press.
 */
package com.brivanix.kuaiya.web.ui.setting.imagegrid

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener

class TitleBackListener(private val activity: ImageGridSettingActivity): BaseTitleBarListener() {
    override fun onLeftClick() {
        activity.onBackPressed()
    }
}
