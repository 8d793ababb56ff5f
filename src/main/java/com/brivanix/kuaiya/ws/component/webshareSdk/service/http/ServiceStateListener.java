package com.brivanix.kuaiya.ws.component.webshareSdk.service.http;

import app.events.listeners.IntEventSource;

class ServiceStateListener implements IntEventSource.IntListener {
    final WebShareService service;

    ServiceStateListener(WebShareService service) {
        this.service = service;
    }

    // 2 means the server is up; 0 means it failed and is restarted up to three times
    @Override
    public void onValue(int value) {
        if (value == 2) {
            service.retryCount = 0;
        } else if (value == 0) {
            service.retryCount++;
            if (service.retryCount <= 3) {
                service.startServer();
            } else {
                service.retryCount = 0;
                IntEventSource.getInstance().fireValue(1);
            }
        }
    }
}
