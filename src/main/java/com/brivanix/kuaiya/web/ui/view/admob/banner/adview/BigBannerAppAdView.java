/*
 * Large app-install ad layout with an image area. init registers the image, icon, headline, store,
 * price, star-rating and call-to-action views, along with the rating text and ad tag.
 * setMediaViewSize sizes the media view to the screen width less 12 dp on each side, with a height
 * that follows the ad's aspect ratio.
 */
package com.brivanix.kuaiya.web.ui.view.admob.banner.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.layout.DensityUtil;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.admob.view.adview.nativead.BaseAppAdView;

/**
 * 大分享条广告
 */
public class BigBannerAppAdView extends BaseAppAdView {
    protected final String TAG = BigBannerAppAdView.class.getSimpleName();

    public BigBannerAppAdView(Context context) {
        super(context);
    }

    public BigBannerAppAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigBannerAppAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void init(Context context) {
        inflate(context, R.layout.b3, this);
        mAdView = findViewById(R.id.ha);
        mAdView.setImageView(mAdView.findViewById(R.id.d0));
        mAdTagImageView = findViewById(R.id.cz);
        mAdView.setIconView(mAdView.findViewById(R.id.d2));
        mAdView.setHeadlineView(mAdView.findViewById(R.id.k0));
        mAdView.setStoreView(mAdView.findViewById(R.id.jz));
        mAdView.setPriceView(mAdView.findViewById(R.id.k1));
        mAdView.setStarRatingView(mAdView.findViewById(R.id.hy));
        mRatingTextView = mAdView.findViewById(R.id.k2);
        mAdView.setCallToActionView(mAdView.findViewById(R.id.ak));
    }

    @Override
    protected int getAdTagVectorId() {
        return R.drawable.f8;
    }

    @Override
    protected void setMediaViewSize(float aspectRatio, View mediaView) {
        ViewGroup.LayoutParams params = mediaView.getLayoutParams();
        // The cast requires the media view to sit in a FrameLayout; any other parent's params
        // throw ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
        // Example: if 12 dp maps to 36 px on a 1080 px screen, width is 1080 - 72 = 1008.
        int width = DensityUtil.getInstance().screenWidth
                - DensityUtil.dpToPx(12) * 2;
        layoutParams.width = width;
        if (aspectRatio > 0) {
            // With an aspect ratio of 1.6 the height is 1008 / 1.6 = 630 px, and the int cast
            // truncates any fraction.
            layoutParams.height = (int) (width / aspectRatio);
        } else {
            // A ratio of zero or below would divide badly, so a fixed 180 dp height is used
            // instead.
            layoutParams.height = DensityUtil.dpToPx(180);
        }
        mediaView.setLayoutParams(layoutParams);
    }

    @Override
    protected boolean needDestroyNativeAppInstallAd() {
        // Returns false, so the base class is told not to destroy the app-install ad.
        return false;
    }
}
