package com.brivanix.kuaiya.web.ui.screenRecord.setting

import android.view.View

/**
 * Opens the frame rate selection in the activity.
 */
internal class FrameRateClickListener(
    private val activity: ScreenRecordSettingActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showFrameRateDialog()
    }
}
