/*
 * Small content ad layout that is the same as BannerContentAdView except that it inflates
 * R.layout.az. init registers the logo, advertiser, headline and call-to-action views. The
 * constructors only call super.
 */
package com.brivanix.kuaiya.web.ui.view.admob.banner.adview;

import android.content.Context;
import android.util.AttributeSet;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.admob.view.adview.nativead.BaseContentAdView;
import com.brivanix.kuaiya.ws.component.view.wsbutton.WsButton;

/**
 * 小分享条广告
 */
public class BannerContentAdView2 extends BaseContentAdView {


    public BannerContentAdView2(Context context) {
        super(context);
    }

    public BannerContentAdView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerContentAdView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.az, this);
        mAdTagImageView = findViewById(R.id.cz);
        mAdView = findViewById(R.id.hb);
        mAdView.setLogoView(mAdView.findViewById(R.id.d9));
        mAdView.setAdvertiserView(mAdView.findViewById(R.id.ke));
        mAdView.setHeadlineView(mAdView.findViewById(R.id.kf));

        WsButton button = mAdView.findViewById(R.id.ao);
        button.setPaddingHorizontal(10.0F);
        // Padding 10 and minimum width 62 match the other small banners.
        button.setMinWidth(62);
        mAdView.setCallToActionView(button);
    }

    @Override
    protected boolean needDestroyNativeContentAd() {
        // Returns false, so the base class is told not to destroy the content ad.
        return false;
    }
}
