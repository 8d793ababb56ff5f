/*
 * Opens LookFeedbackActivity from the developer options screen through the activity's animated
 * start, passing 11 as the history row does.
 */
package com.brivanix.kuaiya.web.ui.setting.developerOptions

import android.content.Intent
import android.view.View

/**
 * 显示反馈页面
 */
internal class FeedbackClickListener(private val activity: DeveloperOptionsActivity): View.OnClickListener{

    override fun onClick(v: View?) {
        val intent = Intent(activity, com.brivanix.kuaiya.web.ui.feedback.lookfeedback.LookFeedbackActivity::class.java)
        activity.startActivityWithAnim(intent, 11)
    }

}
