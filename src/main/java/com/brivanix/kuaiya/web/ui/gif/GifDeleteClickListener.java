package com.brivanix.kuaiya.web.ui.gif;

import android.view.View;

import app.base.executor.BackgroundExecutor;
import common.framework.app.core.business.stats.EventTracker;

import java.io.File;

/**
 * Click handler for deleting one GIF file. It holds the fragment and the file to delete.
 */
class GifDeleteClickListener implements View.OnClickListener {
    final GifFragment fragment;
    final File file;

    GifDeleteClickListener(GifFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        // Delete the file on a background executor and report back on the main thread
        e.a.c_2.a(new GifDeleteSubscriber(this))
                .b(e.a.f.b_2.a(BackgroundExecutor.getInstance().getExecutor()))
                .a(new GifDeleteStartConsumer(this))
                .b(e.a.a.b.b_2.a())
                .a(e.a.a.b.b_2.a())
                .b(new GifDeleteDoneConsumer(this));
        // Runs right after the chain is built, on the click thread. It is not called from
        // GifDeleteDoneConsumer.
        fragment.markPreviewDirty();
        EventTracker.track("webgif_delete");
    }
}
