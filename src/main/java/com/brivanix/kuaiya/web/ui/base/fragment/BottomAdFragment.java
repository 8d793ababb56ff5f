/*
 * Adds a banner ad as a list footer alongside the discover entry header and decides on each ad
 * refresh whether the footer belongs in the list.
 */
package com.brivanix.kuaiya.web.ui.base.fragment;

import com.brivanix.kuaiya.web.application.NativeAdGate;
import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.HeaderFooterAdapter;

public abstract class BottomAdFragment<T> extends DiscoverEnterFragment<T> {

    private HeaderFooterAdapter.FixedView bannerFactory;

    @Override
    protected void initAdapter() {
        super.initAdapter();

        if (isBannerAdEnabled()) {
            // Created only if memory was not low when the adapter was set up; while it is null,
            // refreshAdViews never adds a footer.
            bannerFactory = new ListBannerAdProvider(this);
        }
    }

    @Override
    protected void refreshAdViews() {
        super.refreshAdViews();
        synchronized (this) {
            if (bannerFactory == null) {
                return;
            }

            // The footer needs enough items to fill a screen: with getItemNumInScreen() at 8, five
            // items remove it and eight items add it.
            boolean show = !dataAdapter.isEmpty()
                    && NativeAdGate.INSTANCE.shouldShowNativeAd() && dataAdapter.getItemCount() >= getItemNumInScreen();
            if (show) {
                addFooterView(bannerFactory);
            } else {
                removeFooterView(bannerFactory);
            }
            updateScrollState();
        }
    }


    protected boolean isBannerAdEnabled() {
        return NativeAdGate.INSTANCE.isNotLowMemory();
    }
}
