package com.brivanix.kuaiya.web.ui.gif;

import android.view.View;

import common.framework.app.core.business.stats.EventTracker;
import app.base.executor.BackgroundExecutor;

class MultiDeleteClickListener implements View.OnClickListener {
    final GifFragment fragment;

    MultiDeleteClickListener(GifFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Chains MultiDeleteEmitter, MultiDeleteStartConsumer and MultiDeleteDoneConsumer, with
        // BackgroundExecutor's scheduler passed into the chain.
        e.a.c_2.a(new MultiDeleteEmitter(this))
                .b(e.a.f.b_2.a(BackgroundExecutor.getInstance().getExecutor()))
                .a(new MultiDeleteStartConsumer(this))
                .b(e.a.a.b.b_2.a())
                .a(e.a.a.b.b_2.a())
                .b(new MultiDeleteDoneConsumer(this));
        // The fragment hook and the event fire once per confirmed click, right after the chain is
        // set up.
        fragment.onMultiDeleteStart();
        EventTracker.track("webgif_multidelete");
    }
}
