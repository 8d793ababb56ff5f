/*
 * Listener for the multi-file share started in onMenuAction3. On success it leaves edit mode and
 * records "webgif_multishare". On failure it does nothing, so edit mode stays on.
 */
package com.brivanix.kuaiya.web.ui.gif;

import common.lib.base.app.logic.share.ShareFileManager;
import common.framework.app.core.business.stats.EventTracker;

class MultiShareCallback implements ShareFileManager.TaskListener {
    final GifFragment fragment;

    MultiShareCallback(GifFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String path) {
        fragment.editView.doCancelEdit();
        EventTracker.track("webgif_multishare");
    }

    @Override
    public void onFailure(String resId) {

    }
}
