/*
 * QR share listener registered by AppController. Each report marks QrShareManager ready and
 * records one analytics event.
 */
package com.brivanix.kuaiya.web.application;

import common.framework.app.core.business.stats.EventTracker;
import app.share.qr.QrShareReport;

import com.brivanix.kuaiya.ws.component.webshareSdk.webrequest.handlers.handler4.QrShareManager;

class QrShareHandler implements QrShareReport.QrShareListener {

    final AppController appController;

    QrShareHandler(AppController appController) {
        this.appController = appController;
    }

    @Override
    public void onQrShared() {
        QrShareManager.INSTANCE.markReady();
        EventTracker.track("qr_share_send_file");
    }
}
