/*
 * Common contract for a share network: resource ids for its title, icon and summary, plus ways to
 * open and close it.
 */
package com.brivanix.kuaiya.web.ui.qrshare.share.empty

import android.content.Context
import com.brivanix.kuaiya.ws.component.activity.BaseActivity

interface ShareStatus {
    fun getTitleRes(): Int
    fun getIconRes(): Int
    fun getSummaryRes(): Int
    fun closeNetwork(context: Context)
    fun open(activity: BaseActivity, silent: Boolean)
}
