/*
 * Forwards a click on the entry header to the fragment's openDiscoverOrAdDialog, reaching the
 * fragment through the provider that built the view.
 */
package com.brivanix.kuaiya.web.ui.base.fragment;

import android.view.View;

class EnterViewClickListener implements View.OnClickListener {

    private final DiscoverEnterViewProvider factory;

    EnterViewClickListener(DiscoverEnterViewProvider entryViewFactory) {
        factory = entryViewFactory;
    }

    @Override
    public void onClick(View v) {
        factory.fragment.openDiscoverOrAdDialog();
    }
}
