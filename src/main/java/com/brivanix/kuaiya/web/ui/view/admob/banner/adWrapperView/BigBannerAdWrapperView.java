package com.brivanix.kuaiya.web.ui.view.admob.banner.adWrapperView;

import android.content.Context;
import android.util.AttributeSet;

import com.brivanix.kuaiya.web.ui.view.admob.banner.adview.BigBannerUnifiedAdView;
import com.brivanix.kuaiya.ws.component.admob.view.adview.nativead.BaseUnifiedAdView;

/**
 * 大分享条广告
 */
public class BigBannerAdWrapperView extends BaseBannerAdWrapperView {

    public BigBannerAdWrapperView(Context context) {
        super(context);
    }

    public BigBannerAdWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BaseUnifiedAdView createUnifiedAdView() {
        return new BigBannerUnifiedAdView(getContext());
    }
}
