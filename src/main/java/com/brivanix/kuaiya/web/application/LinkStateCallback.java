/*
 * Reacts to visibility changes. Becoming visible queues a LinkStatsReporter on the shared
 * background executor, so the stats work runs off the calling thread. Becoming hidden hides the
 * camera view through CameraViewManager.
 */
package com.brivanix.kuaiya.web.application;

import com.brivanix.kuaiya.ws.component.webshareSdk.manager.cameraview.CameraViewManager;

import app.events.visibility.VisibilitySource;
import app.base.executor.BackgroundExecutor;

class LinkStateCallback implements VisibilitySource.VisibilityListener {

    final AppController owner;

    LinkStateCallback(AppController owner) {
        this.owner = owner;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            BackgroundExecutor.getInstance().execute(new LinkStatsReporter(this));
        } else {
            CameraViewManager.getInstance().hide();
        }
    }
}
