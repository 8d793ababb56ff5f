/*
 * Handles a tap on a new-records badge by hiding the badge with an animation, then asking the
 * holder to clear that type's count and open its page.
 */
package com.brivanix.kuaiya.web.ui.useRecord.admob_no

import android.view.View
import android.widget.TextView
import core.app.shared.module.base.anim.FabAnimator

internal class NewBadgeClickListener(private val holder: PieChartAdapter.PieViewHolder, private val badge: TextView, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        FabAnimator.hide(badge)
        holder.openRecordPage(position)
    }
}
