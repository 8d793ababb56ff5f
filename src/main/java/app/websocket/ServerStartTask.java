package app.websocket;

class ServerStartTask implements Runnable {
    final WebSocketServerManager manager;

    ServerStartTask(WebSocketServerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            manager.server.stop();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }finally {
            // Clearing server lets start2 create a new one and makes getPort return -1.
            manager.server = null;
        }
    }
}
