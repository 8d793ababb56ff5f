package com.brivanix.kuaiya.ws.component.admob.view.adview.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.DrawableIds;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * 显示一条unified native ad：子类在init中inflate布局，设置mAdView的各个素材view。
 */
public abstract class BaseUnifiedAdView extends FrameLayout {

    protected UnifiedNativeAdView mAdView;
    protected ImageView mAdTagImageView;
    private UnifiedNativeAd mNativeAd;

    public BaseUnifiedAdView(Context context) {
        this(context, null);
    }

    public BaseUnifiedAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseUnifiedAdView(Context context, AttributeSet attrs, int defStyleAttr) {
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
    protected boolean needDestroyNativeContentAd() {
        return true;
    }

    /**
     * Sizes the media view for the ad's aspect ratio (0 when unknown).
     */
    protected void setMediaViewSize(float aspectRatio, View mediaView) {
    }

    public UnifiedNativeAdView getContentAdView() {
        return mAdView;
    }

    public void populateContentAdView(UnifiedNativeAd nativeAd) {
        mNativeAd = nativeAd;
        if (mAdView.getHeadlineView() != null) {
            ((TextView) mAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        }
        if (mAdView.getCallToActionView() != null) {
            ((TextView) mAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (mAdView.getMediaView() != null) {
            VideoController videoController = nativeAd.getVideoController();
            setMediaViewSize(videoController != null ? videoController.getAspectRatio() : 0, mAdView.getMediaView());
        }
        mAdView.setNativeAd(nativeAd);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mNativeAd != null && needDestroyNativeContentAd()) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }
}
