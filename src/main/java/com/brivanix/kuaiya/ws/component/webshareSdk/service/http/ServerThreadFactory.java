/*
 * Supplies WebShareServer's connection pool with ServerThread instances, so each pooled connection
 * handler runs at that priority.
 */
package com.brivanix.kuaiya.ws.component.webshareSdk.service.http;

import java.util.concurrent.ThreadFactory;

class ServerThreadFactory implements ThreadFactory {
    final WebShareServer owner;

    ServerThreadFactory(WebShareServer webShareServer) {
        owner = webShareServer;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new ServerThread(this, runnable);
    }
}
