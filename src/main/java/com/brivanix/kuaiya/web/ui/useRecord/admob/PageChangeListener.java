package com.brivanix.kuaiya.web.ui.useRecord.admob;

import android.support.v4.view.ViewPager;

/**
 * The page the user settles on becomes the adapter's mode, which reveals and animates its chart.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final UseRecordAdActivity activity;

    PageChangeListener(UseRecordAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.adapter.setMode(position);
    }
}
