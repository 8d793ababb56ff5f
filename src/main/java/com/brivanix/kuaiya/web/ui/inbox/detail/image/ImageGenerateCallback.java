/*
 * Handles the end of a GIF build started by InboxImageFragment.generateGif. Finishing and
 * cancelling both leave edit mode. Only finishing also opens GifActivity and records an event.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.image;

import android.content.Intent;

import com.brivanix.kuaiya.web.ui.gif.GifActivity;
import com.brivanix.kuaiya.ws.component.gif_generator.generator.OnGenerateListener;
import common.framework.app.core.business.stats.EventTracker;

class ImageGenerateCallback implements OnGenerateListener {

    final InboxImageFragment fragment;

    ImageGenerateCallback(InboxImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        // Edit mode is left before GifActivity starts, so the selection used for the GIF is
        // cleared when the user comes back.
        fragment.editView.doCancelEdit();
        Intent intent = new Intent(fragment.getActivity(), GifActivity.class);
        fragment.startActivityWithAnim(intent, 12);
        EventTracker.track("inboxdetail_multigenerategif");
    }

    @Override
    public void onCancel() {
        fragment.editView.doCancelEdit();
    }
}
