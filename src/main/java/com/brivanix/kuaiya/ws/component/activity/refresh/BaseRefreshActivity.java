/*
 * Forwards refresh requests to a RefreshHandler that a subclass supplies in initRefreshHelper,
 * deferring them while the activity is not resumed. A request made while paused only sets
 * pendingRefresh, and the next onResume turns it into a single requestRefresh call. onCreate sets
 * the flag, so the first resume triggers an initial refresh.
 */
package com.brivanix.kuaiya.ws.component.activity.refresh;

import android.os.Bundle;

import core.app.shared.module.base.handler.refresh.RefreshHandler;
import app.core.release.ReleaseUtils;

import com.brivanix.kuaiya.ws.component.activity.ui.BaseUiActivity;

public abstract class BaseRefreshActivity extends BaseUiActivity {

    /**
     * True when a refresh is owed on the next onResume; several refresh calls while paused still
     * produce one request.
     */
    protected boolean pendingRefresh;

    protected RefreshHandler<?> refreshHelper;

    public void refresh() {
        if (resumed) {
            if(refreshHelper!=null) {
                refreshHelper.requestRefresh();
            }
        } else {
            pendingRefresh = true;
        }
    }

    // hook for subclasses to set up the refresh helper
    protected void initRefreshHelper() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the helper exists so that the first onResume requests an initial refresh
        // without anyone calling refresh().
        pendingRefresh = true;
        initRefreshHelper();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pendingRefresh = false;
        if (refreshHelper != null) {
            refreshHelper.release();
        }
        ReleaseUtils.release(refreshHelper);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshOnResume();
    }

    private void refreshOnResume() {
        if (pendingRefresh) {
            // Cleared before requesting, so a later resume with no new refresh call requests
            // nothing.
            pendingRefresh = false;
            if(refreshHelper!=null) {
                refreshHelper.requestRefresh();
            }
        }
    }
}
