/*
 * Socket listener for HeartbeatManager: each message on the link-state path switches the heartbeat
 * to short-timeout mode and refreshes the ping time, while open and close events are ignored.
 */
package app.device.lock;

import org.java_websocket.WebSocket;

import app.websocket.WebSocketHub;

class LinkStateMessageListener implements WebSocketHub.WebSocketListener {
    final HeartbeatManager owner;

    LinkStateMessageListener(HeartbeatManager heartbeatManager) {
        this.owner = heartbeatManager;
    }

    @Override
    public void onOpen(String path, WebSocket webSocket) {
    }

    @Override
    public void onMessage(String path, String message) {
        if (path.equals("/v1/mobiles/linkstate")) {
            this.owner.setMode(1);
        }
    }

    @Override
    public void onClose(String path, WebSocket webSocket) {
    }
}
