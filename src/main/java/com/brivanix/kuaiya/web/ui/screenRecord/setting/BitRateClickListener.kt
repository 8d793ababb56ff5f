package com.brivanix.kuaiya.web.ui.screenRecord.setting

import android.view.View

/**
 * Opens the bit rate selection in the activity.
 */
internal class BitRateClickListener(
    private val activity: ScreenRecordSettingActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showBitRateDialog()
    }

}
