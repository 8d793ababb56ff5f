/*
 * Stops a WebSocket server on the thread that runs it, catching Exception and Error so a failing
 * stop only prints its trace. It keeps the server it was built with, so that server is stopped
 * even after the manager has started a new one.
 */
package app.websocket;

class ServerStartTask implements Runnable {
    final WebSocketServerManager manager;
    // The server to stop, taken before stop() clears the field
    final DmWebSocketServer server;

    ServerStartTask(WebSocketServerManager manager) {
        this.manager = manager;
        this.server = manager.server;
    }

    @Override
    public void run() {
        try {
            server.stop();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
}
