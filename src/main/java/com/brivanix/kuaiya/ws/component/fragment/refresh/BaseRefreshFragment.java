package com.brivanix.kuaiya.ws.component.fragment.refresh;

import android.os.Bundle;

import core.app.shared.module.base.handler.refresh.RefreshHandler;

import com.brivanix.kuaiya.ws.component.fragment.DmBaseFragment;

/**
 * Fragment counterpart of BaseRefreshActivity: a refresh asked for while not visible waits for
 * the next onResume.
 */
public abstract class BaseRefreshFragment extends DmBaseFragment {

    /**
     * Set when a refresh is requested while the fragment is not resumed; the next onResume
     * consumes it.
     */
    protected boolean pendingRefresh;

    public RefreshHandler<?> refreshHandler;

    public void refresh() {
        if (isResumed()) {
            if (refreshHandler != null) {
                refreshHandler.requestRefresh();
            }
        } else {
            pendingRefresh = true;
        }
    }

    // hook for subclasses to set up the refresh handler
    protected void initRefreshHandler() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first onResume runs an initial refresh once the handler exists.
        pendingRefresh = true;
        initRefreshHandler();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
            if (refreshHandler != null) {
                // at once: the link screen hands a state it has just added its auto-open flag and
                // clears it on its next tick, which comes before this timer's first
                refreshHandler.onRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pendingRefresh = false;
        if (refreshHandler != null) {
            refreshHandler.release();
        }
    }
}
