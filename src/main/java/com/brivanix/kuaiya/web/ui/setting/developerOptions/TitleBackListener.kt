/*
 * Sends the title bar's left button to onBackPressed, so it acts like the system back key.
 */
package com.brivanix.kuaiya.web.ui.setting.developerOptions

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener

/**
 * 返回
 */
class TitleBackListener(private val activity: DeveloperOptionsActivity):BaseTitleBarListener() {
    override fun onLeftClick() {
        activity.onBackPressed()
    }

}
