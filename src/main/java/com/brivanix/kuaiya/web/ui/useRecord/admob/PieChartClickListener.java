/*
 * Replays the pie chart animation when a chart page's container is tapped, reading the chart from
 * the page's ChartHolder at click time.
 */
package com.brivanix.kuaiya.web.ui.useRecord.admob;

import android.view.View;

class PieChartClickListener implements View.OnClickListener {
     final PieChartPagerAdapter adapter;
     final PieChartPagerAdapter.ChartHolder holder;

    PieChartClickListener(PieChartPagerAdapter adapter, PieChartPagerAdapter.ChartHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.animateChart(holder.chart);
    }
}
