/*
 * Runs through the service's handler and starts the singleton server thread unless it is already
 * alive, printing any exception or error that start raises.
 */
package com.brivanix.kuaiya.ws.component.webshareSdk.service.http;

class ServerStarter implements Runnable {
    final WebShareService service;

    ServerStarter(WebShareService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            if (WebShareServer.getInstance().isAlive()) {
                return;
            }
            WebShareServer.getInstance().start();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
