/*
 * Small unified ad layout. init inflates it and registers the icon, headline, store, price,
 * star-rating and call-to-action views with mAdView. Unlike BannerAppAdView it keeps no rating
 * text view. The ad tag uses drawable f8.
 */
package com.brivanix.kuaiya.web.ui.view.admob.banner.adview;

import android.content.Context;
import android.util.AttributeSet;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.admob.view.adview.nativead.BaseUnifiedAdView;
import com.brivanix.kuaiya.ws.component.view.wsbutton.WsButton;

/**
 * 小分享条广告
 */
public class BannerUnifiedAdView extends BaseUnifiedAdView {


    public BannerUnifiedAdView(Context context) {
        super(context);
    }

    public BannerUnifiedAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerUnifiedAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.b0, this);
        mAdView = findViewById(R.id.ha);
        mAdTagImageView = findViewById(R.id.cz);
        mAdView.setIconView(mAdView.findViewById(R.id.d1));
        mAdView.setHeadlineView(mAdView.findViewById(R.id.k0));
        mAdView.setStoreView(mAdView.findViewById(R.id.jz));
        mAdView.setPriceView(mAdView.findViewById(R.id.k1));
        mAdView.setStarRatingView(mAdView.findViewById(R.id.hy));


        WsButton button = mAdView.findViewById(R.id.ak);
        button.setPaddingHorizontal(10.0F);
        // The call-to-action button uses the same compact padding and minimum width as the other
        // small banners.
        button.setMinWidth(62);
        mAdView.setCallToActionView(button);
    }

    @Override
    protected int getAdTagVectorId() {
        // Supplies the vector drawable shown as the ad tag.
        return R.drawable.f8;
    }

    @Override
    protected boolean needDestroyNativeContentAd() {
        // Returns false, so the base class is told not to destroy the ad.
        return false;
    }
}
