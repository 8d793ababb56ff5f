/*
 * Confirm action of the exit dialog. It resets the session manager, animates the exit button out
 * of view and records the "link_exit_by_app" event with EventTracker.
 */
package com.brivanix.kuaiya.web.ui.link.inner.success;

import android.view.View;

import core.app.shared.module.base.anim.FabAnimator;
import app.device.lock.SessionManager;
import common.framework.app.core.business.stats.EventTracker;

class ExitClickListener implements View.OnClickListener {

    final LinkSuccessFragment fragment;

    ExitClickListener(LinkSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SessionManager.getInstance().reset();
        FabAnimator.hide(fragment.exitFab);
        EventTracker.track("link_exit_by_app");
    }
}
