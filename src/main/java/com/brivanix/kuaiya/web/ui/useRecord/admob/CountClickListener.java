/*
 * Handles taps on a chart page's "+N" badge. It stops the badge's FabAnimator animation, then has
 * the adapter clear that chart type's new-added count and open the type's page where there is one.
 */
package com.brivanix.kuaiya.web.ui.useRecord.admob;

import android.view.View;
import android.widget.TextView;

import core.app.shared.module.base.anim.FabAnimator;

class CountClickListener implements View.OnClickListener {
    final PieChartPagerAdapter adapter;
    final TextView countView;
    final int position;

    CountClickListener(PieChartPagerAdapter adapter, TextView countView, int position) {
        this.adapter = adapter;
        this.countView = countView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FabAnimator.stopAnimation(countView);
        adapter.performAction(position);

    }

 }
