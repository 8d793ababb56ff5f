/*
 * Holds one native ad taken from the loader in slot 0 of SingleAdCache. It starts GONE and becomes
 * visible once a non-video ad is placed. While attached to a window it listens to that loader, and
 * each load calls setSendBannerAd, which passes the pending ad to setNativeAd. setNativeAd creates
 * the subclass's ad view on first use and fills it. When mAnimFromBottom is set, the first ad
 * shown triggers a one-time delayed slide-in.
 */
package com.brivanix.kuaiya.web.ui.view.admob.banner.adWrapperView;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.ad.cache.SingleAdCache;
import app.ad.load.AdLoadListener;
import app.ad.load.BaseAdLoader;
import app.ad.refresh.FlowAdLoader;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.admob.view.adview.nativead.BaseUnifiedAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public abstract class BaseBannerAdWrapperView extends FrameLayout {

    private FlowAdLoader mSendMixAdLoader;
    protected boolean mInRecyclerView = false;
    public boolean mAnimFromBottom = false;
    /**
     * Set by the first slide-in, so later ads fill the already visible view without animating
     * again.
     */
    private boolean mHasAnimFromBottom;
    protected BaseUnifiedAdView mUnifiedAdView;
    private AdLoadListener mNativeAdLoadedListener;

    public BaseBannerAdWrapperView(Context context) {
        this(context, null);
    }

    public BaseBannerAdWrapperView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BaseBannerAdWrapperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void animFromBottom() {
        mHasAnimFromBottom = true;
        // INVISIBLE keeps the layout space while hiding the view until BannerShowRunnable shows it
        // 600 ms later.
        setVisibility(View.INVISIBLE);
        new Handler().postDelayed(new BannerShowRunnable(this), 600);
    }

    private void init(Context context) {
        inflate(context, R.layout.b_, this);
        if (isCardStyle()) {
            setBackgroundResource(R.drawable.kf);
        }
        // Stays GONE until setNativeAd accepts an ad.
        setVisibility(View.GONE);
        // When this is null, the attach, detach and send paths do nothing.
        mSendMixAdLoader = SingleAdCache.getInstance().get(0);
        mNativeAdLoadedListener = new BannerAdLoadedListener(this);
    }

    final void setSendBannerAd() {
        if (mSendMixAdLoader != null) {
            setNativeAd(mSendMixAdLoader.getPendingAd(), false);
        }
    }

    protected boolean hasNativeWithNoVideo() {
        return mSendMixAdLoader.getPendingAd() != null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSendMixAdLoader != null) {
            mSendMixAdLoader.setListener(mNativeAdLoadedListener);
            // Shows an ad that was already pending before the listener was registered.
            setSendBannerAd();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSendMixAdLoader != null) {
            // Unregistering on detach stops later loads from reaching a view that is off screen.
            mSendMixAdLoader.removeListener(mNativeAdLoadedListener);
        }
    }

    protected void setNativeAd(UnifiedNativeAd nativeAd, boolean useVideo) {
        if (nativeAd == null) {
            return;
        }
        // Video ads are dropped unless useVideo is true, and setSendBannerAd passes false.
        if (!useVideo && BaseAdLoader.hasVideo(nativeAd)) {
            return;
        }

        if (nativeAd != null) {
            setVisibility(View.VISIBLE);
            // The ad view is created once and reused for every later ad.
            if (mUnifiedAdView == null) {
                mUnifiedAdView = createUnifiedAdView();
                addView(mUnifiedAdView);
            }
            mUnifiedAdView.setVisibility(View.VISIBLE);
            mUnifiedAdView.populateContentAdView(nativeAd);
            // mAnimFromBottom has to be set before the first ad arrives for the slide-in to run.
            if (mAnimFromBottom && !mHasAnimFromBottom) {
                animFromBottom();
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    protected boolean isCardStyle() {
        // When true, init gives the frame the card background.
        return  true;
    }

    protected abstract BaseUnifiedAdView createUnifiedAdView();
}
