package com.brivanix.kuaiya.web.application;

import com.brivanix.kuaiya.ws.component.webshareSdk.manager.cameraview.CameraViewManager;

import lib.shared.core.kit.app.transfer.server.connection.LinkStateSource;
import app.base.executor.BackgroundExecutor;

class LinkStateCallback implements LinkStateSource.LinkStateListener {

    final AppController owner;

    LinkStateCallback(AppController owner) {
        this.owner = owner;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Every change to visible queues a fresh report; a change to hidden closes the camera view
        // instead.
        if (visible) {
            BackgroundExecutor.getInstance().execute(new LinkStatsReporter(this));
        } else {
            CameraViewManager.getInstance().hide();
        }
    }
}
