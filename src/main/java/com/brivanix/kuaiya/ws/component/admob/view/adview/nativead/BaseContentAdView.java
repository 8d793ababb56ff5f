package com.brivanix.kuaiya.ws.component.admob.view.adview.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.core.DrawableIds;

import com.google.android.gms.ads.formats.NativeContentAdView;

/**
 * 显示一条content ad：子类在init中inflate布局，设置mAdView的各个素材view。
 */
public abstract class BaseContentAdView extends FrameLayout {

    protected NativeContentAdView mAdView;
    protected ImageView mAdTagImageView;

    public BaseContentAdView(Context context) {
        this(context, null);
    }

    public BaseContentAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseContentAdView(Context context, AttributeSet attrs, int defStyleAttr) {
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
}
