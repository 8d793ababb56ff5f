/*
 * Closes ScanActivity as soon as the watched source reports visible; a report of not visible does
 * nothing.
 */
package com.brivanix.kuaiya.web.ui.link.scan;

import app.events.visibility.VisibilitySource;

class FinishOnResultListener implements VisibilitySource.VisibilityListener {
    final ScanActivity activity;

    FinishOnResultListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            activity.finish();
        }
    }
}
