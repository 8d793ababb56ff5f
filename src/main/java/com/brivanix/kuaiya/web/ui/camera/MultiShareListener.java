/*
 * Receives the result of a multi-file share. Success clears the selection and logs an event, while
 * failure leaves the selection unchanged.
 */
package com.brivanix.kuaiya.web.ui.camera;

import common.lib.base.app.logic.share.ShareFileManager;
import common.framework.app.core.business.stats.EventTracker;

class MultiShareListener implements ShareFileManager.TaskListener {
    final CameraFragment fragment;

    MultiShareListener(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public void onSuccess(String path) {
        this.fragment.refreshState();
        EventTracker.track("webphoto_multishare");
    }

    @Override
    public void onFailure(String str) {
    }
}
