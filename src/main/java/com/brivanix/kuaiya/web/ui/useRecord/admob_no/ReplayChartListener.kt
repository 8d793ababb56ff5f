/*
 * Replays a card's pie chart animation when tapped. It finds the chart in the holder's item view,
 * reruns its 1400 ms ease-in-out Y animation, then redraws it.
 */
package com.brivanix.kuaiya.web.ui.useRecord.admob_no

import android.view.View
import com.brivanix.kuaiya.web.R
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart

internal class ReplayChartListener(private val holder: PieChartAdapter.PieViewHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        val chart = holder.itemView.findViewById<PieChart>(R.id.piechart)
        chart.animateY(1400, Easing.EasingOption.EaseInOutQuad)
        chart.invalidate()
    }
}
