/*
 * Hosts DiscoverFragment inside the fragment wrapper activity. A static launcher starts it and
 * logs two tracking events. The wrapper base class gets the fragment and its tag through the two
 * overrides.
 */
package com.brivanix.kuaiya.web.ui.discover;

import android.content.Intent;

import common.framework.app.core.business.stats.EventTracker;

import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.activity.wrapper.FragmentWrapperActivity;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;

public class DiscoverActivity extends FragmentWrapperActivity {

    public static void start(BaseActivity activity, int viewType, String fromType) {
        // viewType is passed straight to startActivityWithAnim as its second argument.
        activity.startActivityWithAnim(new Intent(activity, DiscoverActivity.class), viewType);
        EventTracker.track("admob_goto_recapp");
        // Logged after the start request. Unlike the event above, it also records fromType, so
        // callers can tell entry points apart.
        EventTracker.track("admob_goto_recapp_activity", fromType);
    }

    @Override
    protected String getFragmentTag() {
        return "DiscoverFragment";
    }

    @Override
    protected BaseFragment createFragment() {
        return new DiscoverFragment();
    }
}
