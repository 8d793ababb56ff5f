package com.brivanix.kuaiya.web.ui.view.admob.banner.adWrapperView;

import android.content.Context;

import com.brivanix.kuaiya.web.ui.view.admob.banner.adview.BannerUnifiedAdView;
import com.brivanix.kuaiya.ws.component.admob.view.adview.nativead.BaseUnifiedAdView;

/**
 * Banner ad shown as a row of a file list.
 */
public class ListBannerAdWrapperView extends BaseBannerAdWrapperView {

    public ListBannerAdWrapperView(Context context) {
        super(context);
        mInRecyclerView = true;
    }

    @Override
    protected BaseUnifiedAdView createUnifiedAdView() {
        return new BannerUnifiedAdView(getContext());
    }
}
