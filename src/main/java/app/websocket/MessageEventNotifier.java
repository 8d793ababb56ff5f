/*
 * Carries one text message to the hub's listeners. dispatch receives a listener object from
 * broadcast, casts it to WebSocketListener, and passes on the resource path and the message.
 */
package app.websocket;

import app.common.ListenerBroadcaster;

class MessageEventNotifier implements ListenerBroadcaster.Listener {
    final String uri;
    final String message;
    final WebSocketHub hub;

    MessageEventNotifier(WebSocketHub hub, String uri, String message) {
        this.hub = hub;
        this.uri = uri;
        this.message = message;
    }

    @Override
    public void dispatch(Object listener) {
        WebSocketHub.WebSocketListener webSocketListener = (WebSocketHub.WebSocketListener) listener;
        webSocketListener.onMessage( uri, message );
    }
}
