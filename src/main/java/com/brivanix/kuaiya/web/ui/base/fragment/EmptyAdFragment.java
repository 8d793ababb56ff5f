/*
 * Shows a bottom banner ad over the empty-state view, creating it the first time it is needed and
 * afterwards only hiding or showing it. Both hooks call the parent first and act only when
 * isPreviewShowing() is true, which is when memory is not low.
 */
package com.brivanix.kuaiya.web.ui.base.fragment;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import core.sdk.lib.kit.util.res.ResourcesUtil;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.application.NativeAdGate;
import com.brivanix.kuaiya.web.ui.base.photo.UiListPhotoFragment;
import com.brivanix.kuaiya.web.ui.view.admob.banner.adWrapperView.EmptyBannerAdWrapperView;

public abstract class EmptyAdFragment<T> extends UiListPhotoFragment<T> {

    /**
     * BannerAdWrapperView相关变量
     */
    private EmptyBannerAdWrapperView bannerAdView;

    private void hideBannerAd() {
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.GONE);
        }
    }

    private void addBannerAd() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // The banner is built at most once; later empty states reuse it through showBannerAd.
        if (bannerAdView != null) {
            return;
        }

        //初始化bannerAdView，并添加到父布局的底部
        bannerAdView = new EmptyBannerAdWrapperView(context);
        View view = getView();
        if (view == null) {
            return;
        }
        FrameLayout parentView = ((FrameLayout) view.findViewById(R.id.gh));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the banner spans the full width at its
        // own height, pinned to the bottom above the margin from R.dimen.cl.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.bottomMargin = ResourcesUtil.getDimensionPixelSize(R.dimen.cl);
        parentView.addView(bannerAdView, layoutParams);
    }

    /**
     * 用于可见性状态的切换
     */
    private void showBannerAd() {
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.VISIBLE);
        }
    }

    protected boolean isPreviewShowing(){
        return NativeAdGate.INSTANCE.isNotLowMemory();
    }

    @Override
    public void hideEmptyView() {
        super.hideEmptyView();
        if (isPreviewShowing()) {
            // Hiding sets GONE instead of removing the view, so the next showEmptyView makes it
            // visible again without rebuilding it.
            hideBannerAd();
        }
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        if (isPreviewShowing()) {
            // Order matters: addBannerAd creates the view that showBannerAd needs.
            addBannerAd();
            showBannerAd();
        }
    }
}
