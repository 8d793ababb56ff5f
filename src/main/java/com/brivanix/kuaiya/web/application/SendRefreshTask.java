/*
 * Task that CameraEventHandler posts 1000 ms after a value is set. It tells SendFileChangeReport
 * that files changed.
 */
package com.brivanix.kuaiya.web.application;

import com.brivanix.kuaiya.web.ui.send.SendFileChangeReport;

class SendRefreshTask implements Runnable {

    final CameraEventHandler cameraHandler;

    SendRefreshTask(CameraEventHandler cameraHandler) {
        this.cameraHandler = cameraHandler;
    }

    @Override
    public void run() {
        SendFileChangeReport.INSTANCE.notifyFileChanged();
    }
}
