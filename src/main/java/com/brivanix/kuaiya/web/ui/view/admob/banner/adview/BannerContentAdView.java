/*
 * Small content ad layout. init inflates it and registers the logo, advertiser, headline and
 * call-to-action views with mAdView, and stores the ad tag view. All three constructors only
 * delegate to super.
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
public class BannerContentAdView extends BaseContentAdView {


    public BannerContentAdView(Context context) {
        super(context);
    }

    public BannerContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerContentAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.ay, this);
        mAdTagImageView = findViewById(R.id.cz);
        mAdView = findViewById(R.id.hb);
        mAdView.setLogoView(mAdView.findViewById(R.id.d9));
        mAdView.setAdvertiserView(mAdView.findViewById(R.id.ke));
        mAdView.setHeadlineView(mAdView.findViewById(R.id.kf));

        WsButton button = mAdView.findViewById(R.id.ao);
        button.setPaddingHorizontal(10.0F);
        // The button gets the same compact padding and minimum width as the other small banners
        // before it becomes the call-to-action view.
        button.setMinWidth(62);
        mAdView.setCallToActionView(button);
    }

    @Override
    protected boolean needDestroyNativeContentAd() {
        // Returns false, so the base class is told not to destroy the content ad.
        return false;
    }
}
