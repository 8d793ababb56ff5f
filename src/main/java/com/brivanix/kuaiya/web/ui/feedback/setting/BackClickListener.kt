package com.brivanix.kuaiya.web.ui.feedback.setting

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener
import lib.app.base.core.component.analytics.EventTracker

class BackClickListener(val activity : FbsActivity) : BaseTitleBarListener() {

    override fun onLeftClick() {
        // Goes through onBackPressed so the title-bar back also saves the inputs.
        activity.onBackPressed()
        EventTracker.trackEvent("feedback_save_email")
    }

}
