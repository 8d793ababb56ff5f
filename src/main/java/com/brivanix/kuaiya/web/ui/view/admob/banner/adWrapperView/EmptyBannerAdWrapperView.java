package com.brivanix.kuaiya.web.ui.view.admob.banner.adWrapperView;

import android.content.Context;

import com.brivanix.kuaiya.ws.component.admob.view.adview.nativead.BaseUnifiedAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Takes a banner's place where no ad is shown: it stays GONE and ignores every ad.
 */
public class EmptyBannerAdWrapperView extends BaseBannerAdWrapperView {

    public EmptyBannerAdWrapperView(Context context) {
        super(context);
    }

    @Override
    protected void setNativeAd(UnifiedNativeAd nativeAd, boolean useVideo) {
    }

    @Override
    protected BaseUnifiedAdView createUnifiedAdView() {
        return null;
    }
}
