/*
 * Hides the exit button when the page is reported as not shown. The shown case is left alone
 * because updateStatus shows the button again on its next tick.
 */
package com.brivanix.kuaiya.web.ui.link.inner.success;

import core.app.shared.module.base.anim.FabAnimator;
import app.events.visibility.VisibilitySource;

class FabVisibilityListener implements VisibilitySource.VisibilityListener {

    final LinkSuccessFragment fragment;

    FabVisibilityListener(LinkSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVisibilityChanged(boolean isPageShown) {
        if (!isPageShown) {
            FabAnimator.hide(fragment.exitFab);
        }
    }
}
