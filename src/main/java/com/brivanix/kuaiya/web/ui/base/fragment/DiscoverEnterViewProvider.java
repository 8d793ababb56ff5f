/*
 * Supplies the discover entry header. Each getView call builds a new view, wires its click to the
 * fragment and applies the fragment's header colour.
 */
package com.brivanix.kuaiya.web.ui.base.fragment;

import android.view.View;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.view.discoverEnter.DiscoverEnterView;
import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.HeaderFooterAdapter;

class DiscoverEnterViewProvider implements HeaderFooterAdapter.FixedView {

    final DiscoverEnterFragment fragment;

    DiscoverEnterViewProvider(DiscoverEnterFragment discoverEnterFragment) {
        fragment = discoverEnterFragment;
    }

    @Override
    public View getView() {
        DiscoverEnterView view = new DiscoverEnterView(fragment.getContext());
        view.setOnClickListener(new EnterViewClickListener(this));
        view.setIconAndColor(R.drawable.i0, fragment.getRecEnterViewColorId());
        view.refresh();
        return view;
    }

    /**
     * Empty: icon, colour and click handler are set only when the view is built, not when it is
     * rebound.
     */
    @Override
    public void bindView(int i, View view) {

    }
}
