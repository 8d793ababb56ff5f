/*
 * Visibility check given to the ad loader in AppInitializer.initAds. It reports true only when the
 * tracked base activity is a HomeActivity with back-to-exit enabled, and false when no activity is
 * tracked.
 */
package com.brivanix.kuaiya.web.application;

import app.ad.load.Visibility;

import com.brivanix.kuaiya.web.ui.home.HomeActivity;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;

class HomeVisibilityChecker implements Visibility {

    final AppInitializer appInitializer;

    HomeVisibilityChecker(AppInitializer appInitializer) {
        this.appInitializer = appInitializer;
    }

    @Override
    public boolean isVisible() {
        BaseActivity activity = ActivityTracker.getBaseActivity();
        return activity != null && activity instanceof HomeActivity && ((HomeActivity)activity).isBackToExitEnabled();
    }
}
