package com.brivanix.kuaiya.ws.component.admob.view.adview.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.DrawableIds;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

/**
 * 显示一条app install ad：子类在init中inflate布局，设置mAdView的各个素材view；评分文字单独放在mRatingTextView。
 */
public abstract class BaseAppAdView extends FrameLayout {

    protected NativeAppInstallAdView mAdView;
    protected ImageView mAdTagImageView;
    protected TextView mRatingTextView;

    public BaseAppAdView(Context context) {
        this(context, null);
    }

    public BaseAppAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAppAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        if (mAdTagImageView != null) {
            mAdTagImageView.setImageResource(getAdTagVectorId());
        }
    }

    protected abstract void init(Context context);

    protected int getAdTagVectorId() {
        return DrawableIds.vc_admob_ad_badge;
    }

    /**
     * Whether the shown ad is destroyed when this view leaves the window.
     */
    protected boolean needDestroyNativeAppInstallAd() {
        return true;
    }

    /**
     * Sizes the media view for the ad's aspect ratio (0 when unknown).
     */
    protected void setMediaViewSize(float aspectRatio, View mediaView) {
    }
}
