/*
 * Carries one socket close to the hub's listeners. dispatch receives a listener object from
 * broadcast, casts it to WebSocketListener, and passes on the resource path and the socket.
 */
package app.websocket;

import app.common.ListenerBroadcaster;

import org.java_websocket.WebSocket;

class CloseEventNotifier implements ListenerBroadcaster.Listener {
    final String uri;
    final WebSocket socket;
    final WebSocketHub hub;

    CloseEventNotifier(WebSocketHub hub, String uri, WebSocket s) {
        this.hub = hub;
        this.uri = uri;
        this.socket = s;
    }

    @Override
    public void dispatch(Object listener) {
        WebSocketHub.WebSocketListener webSocketListener = (WebSocketHub.WebSocketListener) listener;
        webSocketListener.onClose( uri, socket );
    }
}
