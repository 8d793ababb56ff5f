package com.brivanix.kuaiya.ws.component.admob.view.adWrapperView.single;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.core.DialogLayoutResources;
import app.ad.cache.SingleAdCache;
import app.ad.refresh.TimerAdLoader;

import com.brivanix.kuaiya.ws.component.admob.view.adWrapperView.base.BaseAdWrapperView;
import com.brivanix.kuaiya.ws.component.admob.view.adview.nativead.BaseUnifiedAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * 仅负责展示native ad
 *
 * 1. 广告为nativeAd
 * 2. loadAmx之前，显示progress 或者empty ui
 *
 */
public abstract class BaseMixAdWrapperView extends BaseAdWrapperView<TimerAdLoader, FrameLayout>{

    protected BaseUnifiedAdView mUnifiedAdView;

    private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener mUnifiedListener;

    public BaseMixAdWrapperView(Context context) {
        this(context,null);
    }

    public BaseMixAdWrapperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMixAdWrapperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected FrameLayout getAdView() {
        // The view is inflated without a parent, and the base class adds it with its own 287dp
        // layout params.
        return (FrameLayout) LayoutInflater.from(getContext()).inflate(DialogLayoutResources.adwrapper_view_base_mix,null,false);
    }

    /**
     * The loader is taken from a cache keyed by id. Both the state listener and the listener that
     * receives the native ad are attached here.
     */
    protected void initAdLoader(int id) {
        mAdLoader = SingleAdCache.getInstance().get(id);
        mAdLoader.setListener(getAdListener());
        mUnifiedListener = new UnifiedAdListener(this);
        mAdLoader.addContentListener(mUnifiedListener);
    }

    /**
     * The height switches to wrap content only when an ad arrives, so the placeholder height holds
     * until then.
     */
    final void setAdViewWrapContent(){
        FrameLayout.LayoutParams layoutParams = (LayoutParams) mAdView.getLayoutParams();
        if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT){
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mAdView.setLayoutParams(layoutParams);
        }

    }

    protected abstract BaseUnifiedAdView createUnifiedAdView();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        //show progress or empty view
        if (mAdLoader != null) {
            // Taken off the shared loader at detach, so back in the window the view gets ads again
            mAdLoader.addContentListener(mUnifiedListener);
            // A placeholder is shown only while getNativeAd returns null. A loading
            // loader gets the wheel, and any other gets the empty view.
            if (mAdLoader.getNativeAd() == null){
                if (mAdLoader.isLoading()){
                    showProgressView(View.VISIBLE);
                }else {
                    showEmptyView(View.VISIBLE);
                }
            }

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The loader is shared, so a detached view must not keep receiving its ads
        if (mAdLoader != null) {
            mAdLoader.removeContentListener(mUnifiedListener);
        }

        try {
            if (mUnifiedAdView != null) {
                //destroy当前ui的ad
                mUnifiedAdView.getContentAdView().destroy();
            }
        }catch (Exception| Error e){
            e.printStackTrace();
        }

    }



}
