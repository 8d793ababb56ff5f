package com.brivanix.kuaiya.web.ui.screenRecord.setting

import android.view.View

/**
 * Opens the size selection in the activity.
 */
internal class SizeClickListener(
    private val activity: ScreenRecordSettingActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showSizeDialog()
    }
}
