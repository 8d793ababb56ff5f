/*
 * Large unified ad layout. Its init and media sizing match BigBannerContentAdView apart from the
 * inflated layout. The media view spans the screen width minus 12 dp each side, and its height
 * comes from the aspect ratio or falls back to 180 dp.
 */
package com.brivanix.kuaiya.web.ui.view.admob.banner.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.layout.DensityUtil;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.admob.view.adview.nativead.BaseUnifiedAdView;

/**
 * 大分享条广告
 */
public class BigBannerUnifiedAdView extends BaseUnifiedAdView {
    public BigBannerUnifiedAdView(Context context) {
        super(context);
    }

    public BigBannerUnifiedAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigBannerUnifiedAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.b5, this);
        mAdTagImageView = findViewById(R.id.cz);
        mAdView = findViewById(R.id.hb);
        mAdView.setImageView(mAdView.findViewById(R.id.d8));
        mAdView.setHeadlineView(mAdView.findViewById(R.id.kf));
        mAdView.setAdvertiserView(mAdView.findViewById(R.id.ke));
        mAdView.setCallToActionView(mAdView.findViewById(R.id.ao));
    }

    @Override
    protected int getAdTagVectorId() {
        return R.drawable.f8;
    }

    @Override
    protected boolean needDestroyNativeContentAd() {
        return false;
    }
    @Override
    protected void setMediaViewSize(float aspectRatio, View mediaView) {
        ViewGroup.LayoutParams params = mediaView.getLayoutParams();
        // The cast only works when the media view's parent is a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
        // Example: on a 1440 px screen with 12 dp equal to 48 px, width is 1440 - 96 = 1344.
        int width = DensityUtil.getInstance().screenWidth
                - DensityUtil.dpToPx(12) * 2;
        layoutParams.width = width;
        if (aspectRatio > 0) {
            // A ratio of 2.0 gives a height of 1344 / 2 = 672 px.
            layoutParams.height = (int) (width / aspectRatio);
        } else {
            // Zero or negative ratios fall back to 180 dp rather than dividing.
            layoutParams.height = DensityUtil.dpToPx(180);
        }
        mediaView.setLayoutParams(layoutParams);
    }
}
