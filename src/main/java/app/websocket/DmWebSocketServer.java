/*
 * WebSocket server that forwards connection events to WebSocketHub, keyed by the resource path the
 * client requested, and logs each event with the peer's host and port. Text messages are
 * forwarded, while binary messages and fragments are only logged. onStart sets the started flag
 * that WebSocketServerManager.getPort polls before reading the bound address.
 */
package app.websocket;

import app.log2.Logger;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

class DmWebSocketServer extends WebSocketServer {
    /**
     * Set by onStart() and never cleared. getPort polls this through isStarted.
     */
    private boolean started;

    DmWebSocketServer(InetSocketAddress address) {
        super(address);
    }

    @Override
    public void onOpen(WebSocket webSocket, ClientHandshake clientHandshake) {
        // The resource descriptor is the path and query of the handshake request, such as
        // /chat?id=1, and listeners receive it as uri.
        String path = clientHandshake.getResourceDescriptor();
        WebSocketHub.getInstance().notifyOpen( path, webSocket );
        Logger.logInfo("WsWebSocketServer", "on open, socket is " + webSocket.getRemoteSocketAddress().getHostName()
                + ":" + webSocket.getRemoteSocketAddress().getPort() + ", uri is " + webSocket.getResourceDescriptor());
    }

    @Override
    public void onMessage(WebSocket webSocket, String s) {
        Logger.logInfo("WsWebSocketServer", "on message, socket is " + webSocket.getRemoteSocketAddress().getHostName()
                + ":" + webSocket.getRemoteSocketAddress().getPort() + " ,string message is " + s);
        String path = webSocket.getResourceDescriptor();
        WebSocketHub.getInstance().notifyMessage( path, s );
    }

    @Override
    public void onError(WebSocket webSocket, Exception e) {
        e.printStackTrace();
        // The library passes a null socket for errors that belong to no single connection, such as
        // a failure to bind the server port, so the socket is only read when present.
        if(webSocket != null) {
            Logger.logError("WsWebSocketServer", "on error, socket is " + webSocket.getRemoteSocketAddress().getHostName()
                    + ":" + webSocket.getRemoteSocketAddress().getPort());
        } else {
            Logger.logError("WsWebSocketServer", "on error, socket is null");
        }
    }

    @Override
    public void onClose(WebSocket webSocket, int code, String reason, boolean remote) {
        Logger.logInfo("WsWebSocketServer", "on close, socket is " + webSocket.getRemoteSocketAddress().getHostName()
                + ":" + webSocket.getRemoteSocketAddress().getPort() + ", uri is " + webSocket.getResourceDescriptor() + ", code is " + code + ", reason is " + reason + ", remote is " + remote);
        // Listeners hear about the close first; the socket is then closed and removed from
        // connections().
        WebSocketHub.getInstance().notifyClose( webSocket.getResourceDescriptor(), webSocket);
        webSocket.close();
        this.connections().remove(webSocket);
    }

    @Override
    public void onFragment(WebSocket webSocket, Framedata fragment) {
        Logger.logInfo("WsWebSocketServer", "on fragment, socket is " + webSocket.getRemoteSocketAddress().getHostName()
                + ":" + webSocket.getRemoteSocketAddress().getPort());
    }

    @Override
    public void onStart() {
        started = true;
        Logger.logInfo("WsWebSocketServer", "DmWebSocketServer Start");
    }

    /**
     * Polled from another thread by WebSocketServerManager.getPort.
     */
    public boolean isStarted(){ return started; }

    @Override
    public void onMessage(WebSocket webSocket, ByteBuffer bytes) {
        // ByteBuffer.toString gives the buffer's position, limit and capacity, not its contents.
        Logger.logInfo("WsWebSocketServer", "on message, socket is " + webSocket.getRemoteSocketAddress().getHostName()
                + ":" + webSocket.getRemoteSocketAddress().getPort() + " ,bytebuffer message is " + bytes.toString());
    }
}
