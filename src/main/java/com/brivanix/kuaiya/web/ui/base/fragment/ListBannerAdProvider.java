/*
 * Supplies the list footer banner for BottomAdFragment, building a new ListBannerAdWrapperView
 * from the fragment's context on each getView call; bindView does nothing, so there is no
 * per-position setup.
 */
package com.brivanix.kuaiya.web.ui.base.fragment;

import android.view.View;

import com.brivanix.kuaiya.web.ui.view.admob.banner.adWrapperView.ListBannerAdWrapperView;
import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.HeaderFooterAdapter;

class ListBannerAdProvider implements HeaderFooterAdapter.FixedView {

    final BottomAdFragment fragment;

    ListBannerAdProvider(BottomAdFragment bottomAdFragment) {
        fragment = bottomAdFragment;
    }

    @Override
    public View getView() {
        return new ListBannerAdWrapperView(fragment.getContext());
    }

    @Override
    public void bindView(int position, View view) {

    }
}
