/*
 * Handles the title bar's left button by running the activity's back handling, which saves the
 * entered name and email, and then logs a tracking event.
 */
package com.brivanix.kuaiya.web.ui.feedback.setting

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener
import common.framework.app.core.business.stats.EventTracker

class BackClickListener(val activity : FbsActivity) : BaseTitleBarListener() {

    override fun onLeftClick() {
        activity.onBackPressed()
        EventTracker.track("feedback_save_email")
    }

}
