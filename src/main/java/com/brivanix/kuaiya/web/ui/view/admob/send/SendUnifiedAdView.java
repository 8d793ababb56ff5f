/*
 * Lays out a unified native ad inside this view. init inflates the layout, takes the unified ad
 * view, and registers its children as the media, image, icon, headline, store, price, star rating
 * and call-to-action slots. Unlike DialogUnifiedAdView, it keeps no exit button and sets no
 * night-mode backgrounds. setMediaViewSize fits the media view to the screen width less 12dp per
 * side and sets its height from the aspect ratio.
 */
package com.brivanix.kuaiya.web.ui.view.admob.send;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.layout.DensityUtil;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.admob.view.adview.nativead.BaseUnifiedAdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class SendUnifiedAdView extends BaseUnifiedAdView {
    protected final String TAG = SendUnifiedAdView.class.getSimpleName();
    public SendUnifiedAdView(Context context) {
        super(context);
    }

    public SendUnifiedAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendUnifiedAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void init(Context context) {
        inflate(context, R.layout.b8, this);

        mAdView = (UnifiedNativeAdView) findViewById(R.id.hc);
        // Searched in the whole inflated tree, while the asset views below are searched inside
        // mAdView only.
        mAdTagImageView = (ImageView) findViewById(R.id.cz);

        // Set the media view.
        mAdView.setMediaView((MediaView) mAdView.findViewById(R.id.h6));

        // Set other ad assets.
        mAdView.setImageView(mAdView.findViewById(R.id.d0));
        mAdView.setIconView(mAdView.findViewById(R.id.d2));
        mAdView.setHeadlineView(mAdView.findViewById(R.id.k0));
        mAdView.setStoreView(mAdView.findViewById(R.id.jz));
        mAdView.setPriceView(mAdView.findViewById(R.id.k1));
        mAdView.setStarRatingView(mAdView.findViewById(R.id.hy));

        mAdView.setCallToActionView(mAdView.findViewById(com.brivanix.kuaiya.filez.R.id.ak));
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
    protected void setMediaViewSize(final float aspectRatio, View mediaView) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mediaView.getLayoutParams();

        // The 2 * dpToPx(12) term leaves 12dp on each side of the screen.
        params.width = DensityUtil.getInstance().screenWidth - 2 * DensityUtil.dpToPx(12);
        // Only a positive ratio is used as a divisor, so zero or NaN falls through to 180dp. The
        // int cast drops the fraction, so a width of 1008 over a ratio of 1.91 gives 527.
        if (aspectRatio > 0) {
            params.height = (int) (params.width / aspectRatio);
        } else {
            params.height = DensityUtil.dpToPx(180);
        }
        mediaView.setLayoutParams(params);
    }

}
