/*
 * Lays out a unified native ad inside this view. init inflates the layout, takes the unified
 * native ad view, and registers its children as the media, image, icon, headline, store, price,
 * star rating and call-to-action slots. It then gives the call-to-action and exit buttons night or
 * day backgrounds. The exit button is not registered as an asset and is returned by getExitButton.
 * setMediaViewSize fits the media view to the screen width less 12dp per side and derives its
 * height from the aspect ratio.
 */
package com.brivanix.kuaiya.web.ui.view.admob.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.layout.DensityUtil;
import app.layout.LayoutUtils;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.admob.view.adview.nativead.BaseUnifiedAdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class DialogUnifiedAdView extends BaseUnifiedAdView {
    protected final String TAG = DialogUnifiedAdView.class.getSimpleName();
    public DialogUnifiedAdView(Context context) {
        super(context);
    }

    public DialogUnifiedAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogUnifiedAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Button mExitButton;

    public Button getExitButton() {
        return mExitButton;
    }


    @Override
    protected void init(Context context) {
        inflate(context, R.layout.b1, this);
        // Must be assigned before any asset setter below, since each one calls through mAdView.
        mAdView = (UnifiedNativeAdView) findViewById(R.id.ha);

        // Set the media view.
        mAdView.setMediaView((MediaView) mAdView.findViewById(R.id.h6));

        // Set other ad assets.
        mAdView.setImageView(mAdView.findViewById(R.id.d0));
        // Found from this view's whole tree rather than inside mAdView.
        mAdTagImageView = (ImageView) findViewById(R.id.cz);


        mAdView.setIconView(mAdView.findViewById(R.id.d2));
        mAdView.setHeadlineView(mAdView.findViewById(R.id.k0));
        mAdView.setStoreView(mAdView.findViewById(R.id.jz));
        mAdView.setPriceView(mAdView.findViewById(R.id.k1));
        mAdView.setStarRatingView(mAdView.findViewById(R.id.hy));

        Button callToAction = (Button) mAdView.findViewById(R.id.al);
        mAdView.setCallToActionView(callToAction);
        mExitButton= (Button) mAdView.findViewById(R.id.aq);


        // Checked once during init, so a mode change afterwards leaves these backgrounds
        // unchanged.
        if(LayoutUtils.Companion.isNightMode()){
            callToAction.setBackgroundResource(R.drawable.c0);
            mExitButton.setBackgroundResource(R.drawable.c5);
        }else {
            callToAction.setBackgroundResource(R.drawable.c6);
            mExitButton.setBackgroundResource(R.drawable.bz);
        }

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

        params.width =  DensityUtil.getInstance().screenWidth - 2 * DensityUtil.dpToPx(12);
        // A zero ratio would divide to infinity, and NaN fails the test, so both fall back to
        // 180dp. A ratio of 1.5 with a width of 1008 gives a height of 672.
        if (aspectRatio > 0) {
            params.height = (int) (params.width / aspectRatio);
        } else {
            params.height = DensityUtil.dpToPx(180);
        }
        mediaView.setLayoutParams(params);
    }


}
