/*
 * Manages a discover entry header above a data list, adding or removing it whenever a view-state
 * update, an ad load or a media event calls refreshAdViews. The header comes from one lazily built
 * provider. Clicking it opens either an ad dialog or the discover activity, chosen by the
 * native-ad gate. Subclasses supply the header colour and may turn the header off.
 */
package com.brivanix.kuaiya.web.ui.base.fragment;

import app.ws.shared.lib.core.media.MediaEventSource;
import app.recommend.RecAppManager;
import common.framework.app.core.business.stats.EventTracker;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.application.NativeAdGate;
import com.brivanix.kuaiya.web.ui.discover.DiscoverActivity;
import com.brivanix.kuaiya.web.ui.discover.DiscoverAdManager;
import com.brivanix.kuaiya.web.ui.view.admob.dialog.AdDialog;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.HeaderFooterAdapter;

public abstract class DiscoverEnterFragment<T> extends EmptyAdFragment<T> {

    private HeaderFooterAdapter.FixedView enterViewFactory;

    private void updateRecEnterView(boolean show) {
        if (show) {
            // This is tracked on every call with show set to true, even during refreshes while the
            // header is already present or no provider exists.
            EventTracker.track("admob_show_rec_enter");
        }

        if (enterViewFactory != null) {
            if (show) {
                addHeaderView(enterViewFactory);
            } else {
                removeHeaderView(enterViewFactory);
            }

            // In grid layouts the list's top margin drops to 0 while the header is shown and goes
            // back to the grid item margin when the header is removed.
            if (!isLinearLayout()) {
                setRecyclerViewMarginTop(show ? 0 : getGridItemMargin());
            }
        }

    }


    private boolean isAdFree(){
      return   NativeAdGate.INSTANCE.shouldShowNativeAd();
    }

    @Override
    protected boolean isAutoLoadEnabled() {
        return !isAdFree();
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        if (isEnterViewEnabled()) {
            ensureEnterViewFactory();
        }
    }

    private synchronized void ensureEnterViewFactory() {
        if (enterViewFactory == null) {
            enterViewFactory = new DiscoverEnterViewProvider(this);
        }
    }



    @Override
    protected void registerEventListeners() {
        super.registerEventListeners();
        // Listeners are registered only when the header is enabled and isAdFree() is false. The
        // ad-loaded listener also needs memory not to be low; the media listener does not.
        if (isEnterViewEnabled() && !isAdFree()) {
            if(NativeAdGate.INSTANCE.isNotLowMemory()){
                getEventListenerProxy().register(DiscoverAdManager.getInstance(), new DiscoverAdLoadedListener(this));
            }
            getEventListenerProxy().register(MediaEventSource.getInstance(), new AdEventListener(this));
        }
    }

    // 有数据且有推荐应用或原生广告时显示发现入口
    protected void refreshAdViews() {
        // BottomAdFragment's override takes this same monitor again after calling here; Java
        // monitors are re-entrant, so that does not block.
        synchronized (this) {
            boolean showRecEnter = !dataAdapter.isEmpty()
                    && (RecAppManager.getInstance().hasRecApp() || isAdFree());
            updateRecEnterView(showRecEnter);
        }
    }

    @Override
    public void updateViewStates(boolean animated, boolean checkUpdate) {
        super.updateViewStates(animated, checkUpdate);
        refreshAdViews();
    }

    protected abstract int getRecEnterViewColorId();

    protected boolean isEnterViewEnabled() {
        return true;
    }

    void openDiscoverOrAdDialog() {
        if (NativeAdGate.INSTANCE.shouldShowNativeAd()) {
            AdDialog.Builder builder = new AdDialog.Builder(getActivity());
            builder.setExitButtonText(R.string.cm);
            builder.show();
        } else {
            DiscoverActivity.start(((BaseActivity) getActivity()), 11, tag);
        }
    }
}
