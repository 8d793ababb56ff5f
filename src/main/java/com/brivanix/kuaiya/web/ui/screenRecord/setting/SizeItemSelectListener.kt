/*
 * Reacts to a pick in the size dialog of ScreenRecordSettingActivity: a coroutine on the main
 * thread closes that dialog and writes the picked string as the description of the size row.
 */
package com.brivanix.kuaiya.web.ui.screenRecord.setting

import android.view.View
import com.brivanix.kuaiya.web.R
import com.brivanix.kuaiya.ws.component.view.itemview.ItemView
import app.ui.listener.OnItemClickListener
import common.app.shared.core.base.activity.ActivityUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SizeItemSelectListener internal constructor(private val activity: ScreenRecordSettingActivity) :
    OnItemClickListener<String> {
    override fun onItemClick(itemView: View, position: Int, data: String) {
        // After a short delay, close the dialog and show the chosen value
        GlobalScope.launch(Dispatchers.Main) {
            delay(50)
            // Nothing cancels the GlobalScope coroutine when the activity ends, so this check
            // keeps it from using the dialog or views of a destroyed activity.
            if (ActivityUtils.isDestroyed(activity)) return@launch
            activity.mSelectSizeDialog.dismiss()
            activity.findViewById<ItemView>(R.id.itemview_size).setDesc(data)
        }
    }
}
