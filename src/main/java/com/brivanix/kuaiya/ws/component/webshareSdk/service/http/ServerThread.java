/*
 * Pool thread for the server's executor; it sets its own Android priority to 10 before running the
 * task it was given.
 */
package com.brivanix.kuaiya.ws.component.webshareSdk.service.http;

class ServerThread extends Thread {
    final ServerThreadFactory owner;

    ServerThread(ServerThreadFactory serverThreadFactory, Runnable runnable) {
        super(runnable);
        owner = serverThreadFactory;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(10);
        super.run();
    }
}
