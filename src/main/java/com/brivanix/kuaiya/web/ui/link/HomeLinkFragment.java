/*
 * Link screen variant for the home flow: it adds an app-name title, a privacy button on the left,
 * a network-switch button on the right, a tinted action image and, when memory allows, a banner ad
 * under the container. The right title button is hidden while clients are in session or a link is
 * active and shown again when the link ends.
 */
package com.brivanix.kuaiya.web.ui.link;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.drawable.DrawableTintUtil;
import app.device.lock.SessionManager;
import core.sdk.lib.kit.util.res.ResourcesUtil;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.application.NativeAdGate;
import com.brivanix.kuaiya.web.ui.home.HomeActivity;
import com.brivanix.kuaiya.web.ui.view.admob.banner.adWrapperView.BaseBannerAdWrapperView;
import com.brivanix.kuaiya.web.ui.view.admob.banner.adWrapperView.EmptyBannerAdWrapperView;
import com.brivanix.kuaiya.web.ui.view.admob.banner.adWrapperView.LinkBannerAdWrapperView;
import com.brivanix.kuaiya.ws.base.app.AppInfo;

public class HomeLinkFragment extends BaseLinkFragment {

    private ImageView actionImage;
    private BaseBannerAdWrapperView bannerAdView;


    /**
     * The image starts visible and its click goes to HomeClickListener.
     */
    private void initActionImage() {
        actionImage = (ImageView) getView().findViewById(R.id.d_);
        actionImage.setImageDrawable(DrawableTintUtil.getTintedDrawable(R.drawable.hp, R.color.av));
        actionImage.setVisibility(View.VISIBLE);
        actionImage.setOnClickListener(new HomeClickListener(this));
    }

    /**
     * 初始化广告
     */
    private void initBannerAd() {
        // Any Exception or Error while building or inserting the ad view is printed and swallowed,
        // so the screen still opens without a banner.
        try {
            // Only a HomeActivity host gets a real link banner; other hosts get the empty wrapper.
            if (getActivity() instanceof HomeActivity) {
                bannerAdView = new LinkBannerAdWrapperView(getContext());
            } else {
                bannerAdView = new EmptyBannerAdWrapperView(getContext());
            }
            bannerAdView.mAnimFromBottom = true;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = ResourcesUtil.getDimensionPixelSize(R.dimen.cm);
            // Places the banner directly below the link container inside the root layout.
            lp.addRule(RelativeLayout.BELOW, R.id.gg);
            RelativeLayout rly = (RelativeLayout) getView().findViewById(R.id.g9);
            rly.addView(bannerAdView, lp);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        titleView.setTitle(com.hzy.lib7z.R.string.app_name);

        // The privacy and network-switch icons are added only in the full version.
        if (AppInfo.isFullVersion()) {
            titleView.setLeftImageView(DrawableTintUtil.getTintedDrawable(2131165629, R.color.kh));
            titleView.setRightImageView(DrawableTintUtil.getTintedDrawable(R.drawable.i1, R.color.kh));
        }
        if (SessionManager.getInstance().hasClients()) {
            titleView.hideRightImage();
        }
    }

    @Override
    public void onRightClick() {
        openSelectNetwork();
    }

    @Override
    public void initViews() {
        // The base views, including the container and inner fragment, are set up before the
        // home-only views are added.
        super.initViews();

        // The root layout consumes all touches through HomeTouchListener.
        getView().findViewById(R.id.g9).setOnTouchListener(new HomeTouchListener(this));
        initActionImage();
        // The banner is skipped under low memory.
        if (NativeAdGate.INSTANCE.isNotLowMemory()) {
            initBannerAd();
        }
    }

    @Override
    public void onLeftClick() {
        openPrivacy();
    }

    @Override
    protected void onLinkStateChanged(final boolean isLinked) {
        super.onLinkStateChanged(isLinked);

        // Mirrors LinkStateListener: the switch-network button shows only while not linked.
        if (!isLinked) {
            titleView.showRightImage();
        } else {
            titleView.hideRightImage();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bq;
    }

}
