package com.brivanix.kuaiya.web.ui.view.admob.banner.adWrapperView;

import android.content.Context;

import com.brivanix.kuaiya.web.ui.view.admob.banner.adview.BannerUnifiedAdView;
import com.brivanix.kuaiya.ws.component.admob.view.adview.nativead.BaseUnifiedAdView;

/**
 * 连接页的小分享条广告
 */
public class LinkBannerAdWrapperView extends BaseBannerAdWrapperView {

    public LinkBannerAdWrapperView(Context context) {
        super(context);
    }

    @Override
    protected BaseUnifiedAdView createUnifiedAdView() {
        return new BannerUnifiedAdView(getContext());
    }
}
