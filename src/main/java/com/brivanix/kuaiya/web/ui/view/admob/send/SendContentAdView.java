/*
 * Lays out a native content ad, without the exit button or night-mode backgrounds that
 * DialogContentAdView sets up. init inflates the layout, takes the content ad view, and registers
 * its children as the media, image, headline, advertiser and call-to-action slots.
 * setMediaViewSize spans the media view across the screen less 12dp per side. Its height comes
 * from the aspect ratio, with a 180dp fallback.
 */
package com.brivanix.kuaiya.web.ui.view.admob.send;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.layout.DensityUtil;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.admob.view.adview.nativead.BaseContentAdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class SendContentAdView extends BaseContentAdView {

    public SendContentAdView(Context context) {
        super(context);
    }

    public SendContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendContentAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.b7, this);

        mAdTagImageView = (ImageView) findViewById(R.id.cz);

        // Must be set before the setters below, which all call through it.
        mAdView= (NativeContentAdView) findViewById(R.id.hb);

        // Set the media view.
        mAdView.setMediaView((MediaView) mAdView.findViewById(R.id.h7));

        // Set other ad assets.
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
    protected void setMediaViewSize(final float aspectRatio, View mediaView) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mediaView.getLayoutParams();

        // Example: on a 720px screen where 12dp is 24px, width is 720 - 48 = 672, and a ratio of
        // 1.0 makes the height 672.
        params.width = DensityUtil.getInstance().screenWidth - 2 * DensityUtil.dpToPx(12);
        if (aspectRatio > 0) {
            params.height = (int) (params.width / aspectRatio);
        } else {
            params.height = DensityUtil.dpToPx(180);
        }
        mediaView.setLayoutParams(params);
    }

}
