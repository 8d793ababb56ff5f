/*
 * Runs when GIF generation finishes: it clears the grid selection, refreshes the title and action
 * view for the now-empty selection, opens GifActivity with request code 12 and records an event.
 */
package com.brivanix.kuaiya.web.ui.send.media.image;

import android.content.Intent;

import com.brivanix.kuaiya.web.ui.gif.GifActivity;
import com.brivanix.kuaiya.ws.component.gif_generator.generator.OnGenerateListener;

import common.framework.app.core.business.stats.EventTracker;

class GifGenerateListener implements OnGenerateListener {
    final SendImageGridFragment fragment;

    GifGenerateListener(SendImageGridFragment sendImageGridFragment) {
        this.fragment = sendImageGridFragment;
    }

    @Override
    public void onFinish() {
        fragment.dataAdapter.clearSelected();
        fragment.onItemsUpdated();
        fragment.updateActionView();
        Intent intent = new Intent(fragment.getActivity(), GifActivity.class);
        fragment.startActivityWithAnim(intent, 12);
        EventTracker.track("upload_multi_generate_gif");
    }

    /**
     * A cancelled generation changes nothing, so the selection stays as it was.
     */
    @Override
    public void onCancel() {
    }
}
