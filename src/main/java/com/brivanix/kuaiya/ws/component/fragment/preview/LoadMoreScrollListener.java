package com.brivanix.kuaiya.ws.component.fragment.preview;

import android.support.v4.view.ViewPager;

/**
 * Follows the pager: the page swiped to becomes the preview's position, and the title and select
 * view show that item.
 */
class LoadMoreScrollListener extends ViewPager.SimpleOnPageChangeListener {
    final PreviewFragment fragment;

    LoadMoreScrollListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.position = position;
        fragment.updateSelectedState();
    }
}
