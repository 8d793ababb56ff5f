/*
 * Builds the discover screen. initViews sets up the title bar first and then fills the layout's
 * LinearLayout: a big banner ad when memory is not low, then a RecAppView that starts hidden. Only
 * the view added last gets no bottom margin. The RecAppView is asked to refresh on each resume and
 * has its listener cleared on destroy.
 */
package com.brivanix.kuaiya.web.ui.discover;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.application.NativeAdGate;
import com.brivanix.kuaiya.web.ui.view.admob.banner.adWrapperView.BigBannerAdWrapperView;
import com.brivanix.kuaiya.ws.component.activity.ui.BaseUiActivity;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;
import com.brivanix.kuaiya.ws.component.recapp.view.RecAppView;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;

import core.sdk.lib.kit.util.res.ResourcesUtil;

public class DiscoverFragment extends BaseFragment {

    private TitleView titleView;
    private LinearLayout container;
    private RecAppView recAppView;

    private void initAdViews() {
        // Needs the fragment's view to exist already, because getView() returning null would throw
        // here.
        container = getView().findViewById(R.id.fv);
        // In low memory no banner is added, so the container holds only the RecAppView, with no
        // margin.
        if (NativeAdGate.INSTANCE.isNotLowMemory()) {
            addBannerAd(false);
        }
        // isLast is true because the RecAppView is always the final child, whether or not a banner
        // came before it.
        addRecApp(true);
    }

    private void addBannerAd(boolean isLast) {
        BigBannerAdWrapperView bigBannerAdWrapperView = new BigBannerAdWrapperView(getContext());
        container.addView(bigBannerAdWrapperView, createLayoutParams(isLast));
    }

    private void addRecApp(boolean isLast) {
        recAppView = new RecAppView(getContext());
        // Added hidden; nothing in this fragment sets it visible.
        recAppView.setVisibility(View.GONE);
        container.addView(recAppView, createLayoutParams(isLast));
    }

    // Every view except the last one gets a bottom margin
    private LinearLayout.LayoutParams createLayoutParams(boolean isLast) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!isLast) {
            layoutParams.bottomMargin = ResourcesUtil.getDimensionPixelSize(R.dimen.cm);
        }
        return layoutParams;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bp;
    }

    protected void initTitleView() {
        titleView = getView().findViewById(R.id.md);
        titleView.setLeftButtonText(R.string.ce);
        // The cast requires the host to be a BaseUiActivity. The back arrow is hidden only when
        // the host's enterAnimType is 12.
        titleView.setLeftArrowShown(((BaseUiActivity) getActivity()).enterAnimType != 12);
        titleView.setTitle(R.string.sx);
        titleView.setOnTitleViewListener(new DiscoverTitleListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if initAdViews never ran, so the listener is cleared only when the view was
        // created.
        if (recAppView != null) {
            recAppView.setOnRecAppViewListener(null);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (recAppView != null) {
            // Runs on every resume, including the first one after the views are built.
            recAppView.scheduleRefresh();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Title before ads. Both look up views in the inflated layout, so they must run after
        // super.initViews().
        initTitleView();
        initAdViews();
    }
}
