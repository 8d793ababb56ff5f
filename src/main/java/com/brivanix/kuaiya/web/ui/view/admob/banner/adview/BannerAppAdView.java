/*
 * Small app-install ad layout. init inflates it and registers the icon, headline, store, price,
 * star-rating and call-to-action views with mAdView. It also stores the ad tag and rating text
 * views in inherited fields. The three-argument constructor calls init after super, while the
 * other two only call super.
 */
package com.brivanix.kuaiya.web.ui.view.admob.banner.adview;

import android.content.Context;
import android.util.AttributeSet;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.admob.view.adview.nativead.BaseAppAdView;
import com.brivanix.kuaiya.ws.component.view.wsbutton.WsButton;

/**
 * 小分享条广告
 */
public class BannerAppAdView extends BaseAppAdView {
    public BannerAppAdView(Context context) {
        super(context);
    }

    public BannerAppAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerAppAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.ax, this);
        mAdView = findViewById(R.id.ha);
        mAdTagImageView = findViewById(R.id.cz);
        mAdView.setIconView(mAdView.findViewById(R.id.d1));
        mAdView.setHeadlineView(mAdView.findViewById(R.id.k0));
        mAdView.setStoreView(mAdView.findViewById(R.id.jz));
        mAdView.setPriceView(mAdView.findViewById(R.id.k1));
        mAdView.setStarRatingView(mAdView.findViewById(R.id.hy));
        mRatingTextView = mAdView.findViewById(R.id.k2);

        WsButton button = mAdView.findViewById(R.id.ak);
        // The button is narrowed to 10 horizontal padding and a 62 minimum width before it is
        // registered as the call-to-action view.
        button.setPaddingHorizontal(10.0F);
        button.setMinWidth(62);
        mAdView.setCallToActionView(button);
    }

    @Override
    protected boolean needDestroyNativeAppInstallAd() {
        // Returns false, so the base class is told not to destroy the app-install ad.
        return false;
    }
}
