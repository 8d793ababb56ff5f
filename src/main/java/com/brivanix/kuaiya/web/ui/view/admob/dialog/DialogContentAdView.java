/*
 * Lays out a native content ad inside this view. init inflates the layout, takes the native
 * content ad view from it, and registers its child views as the media, image, headline, advertiser
 * and call-to-action slots. It then gives the call-to-action and exit buttons night or day
 * backgrounds. setMediaViewSize makes the media view as wide as the screen less a margin, with its
 * height taken from the ad's aspect ratio. The exit button found in init is returned by
 * getExitButton.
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
import com.brivanix.kuaiya.ws.component.admob.view.adview.nativead.BaseContentAdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class DialogContentAdView extends BaseContentAdView {

    protected final String TAG = DialogContentAdView.class.getSimpleName();

    public DialogContentAdView(Context context) {
        super(context);
    }

    public DialogContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogContentAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Holds null until init assigns it from the ad view's subtree. It is not registered as an ad
     * asset, and this class sets no click handler on it.
     */
    private Button mExitButton;

    public Button getExitButton() {
        return mExitButton;
    }


    @Override
    protected void init(Context context) {
        inflate(context, R.layout.b2, this);
        // Searched in the whole inflated tree, unlike the asset views below, which are searched
        // only inside the ad view.
        mAdTagImageView= (ImageView) findViewById(R.id.cz);

        mAdView = (NativeContentAdView) findViewById(R.id.hb);

        // Set the media view.
        mAdView.setMediaView((MediaView) mAdView.findViewById(R.id.h7));

        // Set other ad assets.
        mAdView.setImageView(mAdView.findViewById(R.id.d8));
        mAdView.setHeadlineView(mAdView.findViewById(R.id.kf));
        mAdView.setAdvertiserView(mAdView.findViewById(R.id.ke));

        Button callToAction = (Button) mAdView.findViewById(R.id.al);
        mAdView.setCallToActionView(callToAction);
        mExitButton= (Button) mAdView.findViewById(R.id.aq);


        // Backgrounds are chosen only here, so they match the mode that was active when init ran.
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

        // Example: on a 1080px screen where dpToPx(12) is 36, width is 1080 - 72 = 1008. A ratio
        // of 1.91 then gives a height of 527 after truncation.
        params.width = DensityUtil.getInstance().screenWidth - 2 * DensityUtil.dpToPx(12);
        if (aspectRatio > 0) {
            params.height = (int) (params.width / aspectRatio);
        } else {
            params.height = DensityUtil.dpToPx(180);
        }
        mediaView.setLayoutParams(params);
    }

}
