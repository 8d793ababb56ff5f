package com.brivanix.kuaiya.ws.component.view.titleview;

import android.support.constraint.ConstraintLayout;

/**
 * Applies the title area's new layout params once the current layout pass is over.
 */
class TitleLayoutRunnable implements Runnable {
    private final TitleView titleView;
    private final ConstraintLayout.LayoutParams params;

    TitleLayoutRunnable(TitleView titleView, ConstraintLayout.LayoutParams params) {
        this.titleView = titleView;
        this.params = params;
    }

    @Override
    public void run() {
        titleView.titleLayout.setLayoutParams(params);
    }
}
