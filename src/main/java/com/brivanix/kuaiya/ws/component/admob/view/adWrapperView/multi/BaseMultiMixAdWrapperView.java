package com.brivanix.kuaiya.ws.component.admob.view.adWrapperView.multi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.ad.cache.NativeAdCache;
import app.ad.load.MultiAdLoader;

import com.brivanix.kuaiya.ws.component.admob.view.adWrapperView.base.BaseAdWrapperView;
import com.brivanix.kuaiya.ws.component.admob.view.adview.nativead.BaseUnifiedAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * 仅负责展示native ad
 * <p>
 * 1. 广告为nativeAd
 * 2. loadAmx之前，显示progress 或者empty ui
 */
public abstract class BaseMultiMixAdWrapperView extends BaseAdWrapperView<MultiAdLoader, View> {
    protected MultiAdLoader.Listener mMultiAdLoadListener;
    private BaseUnifiedAdView mUnifiedAdView;

    public BaseMultiMixAdWrapperView(Context context) {
        super(context);
    }

    public BaseMultiMixAdWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMultiMixAdWrapperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The loader comes from a cache keyed by id. refresh runs immediately, so the view starts in
     * either the loaded or the loading state.
     */
    protected void initAdLoader(int id) {
        mAdLoader = NativeAdCache.getInstance().get(id);
        mAdLoader.setListener(getAdListener());
        refresh();

    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAdLoader != null) {
            mAdLoader.removeListener(mMultiAdLoadListener);
        }
    }


    /**
     * loadAmx之前，显示progress 或者empty ui
     */
    public void refresh() {
        // If hasAds returns true, an ad is shown at once. Otherwise the view stays in loading
        // until the listener fires.
        MultiAdLoader loader = mAdLoader;
        if (loader.hasAds()) {
            switchToLoadedUI();

            populateAdView(loader.getNextAd());
        } else {
            switchToLoadingUI();

            // Only the latest listener is kept in the field; the previous one is removed first.
            if (mMultiAdLoadListener != null) {
                mAdLoader.removeListener(mMultiAdLoadListener);
            }
            mMultiAdLoadListener = new MultiAdLoadListener(this, loader);
            mAdLoader.addListener(mMultiAdLoadListener);

            mAdLoader.load();
        }
    }

    /**
     * A null ad leaves the view unchanged.
     */
    protected void populateAdView(UnifiedNativeAd ad) {
        if (ad != null) {
            // The ad view is created once and reused for every later ad.
            if (mUnifiedAdView == null) {
                mUnifiedAdView = createUnifiedAdView();
                addView(mUnifiedAdView);
            }
            mUnifiedAdView.populateContentAdView(ad);
            mUnifiedAdView.setVisibility(VISIBLE);
        }
    }

    protected abstract BaseUnifiedAdView createUnifiedAdView();
}
