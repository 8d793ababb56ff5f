package app.websocket;

import app.wifi.PortUtils;

import java.net.InetSocketAddress;

public class WebSocketServerManager {

    private static WebSocketServerManager instance;

    DmWebSocketServer server;

    private WebSocketServerManager(){
    }

    public static WebSocketServerManager getInstance(){
        if(instance == null){
            synchronized (WebSocketServerManager.class){
                if(instance == null){
                    instance = new WebSocketServerManager();
                }
            }
        }
        return instance;
    }

    // Blocks until the server reports it has started, or returns -1 once stop() has dropped it.
    public int getPort() {
        InetSocketAddress wsAddr = null;
        DmWebSocketServer current = server;
        // With no server, this returns -1 at once instead of waiting.
        if(current != null) {
            while(true) {
                if(current.isStarted()) {
                    wsAddr = current.getAddress();
                    break;
                }
                // A server that stop() has dropped meanwhile never starts.
                if(server != current) {
                    break;
                }
                try {
                    // Polls every 300 ms. An interrupt is only logged, and polling continues.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        return wsAddr != null ? wsAddr.getPort() : -1;
    }

    public void start2() {
        try {
            org.java_websocket.WebSocketImpl.DEBUG = false;
            // Only one server is kept, so later calls leave the existing one in place.
            if(server == null) {
                // Search downwards for the first free port.
                int port = 9998;
                // For example, with 9998 and 9997 in use, the server binds 9996.
                while(PortUtils.isPortOpen(port)) {
                    port--;
                }
                server = new DmWebSocketServer( new InetSocketAddress(port) );
                // A port a browser was just connected to stays in TIME_WAIT: a restart binds it again
                server.setReuseAddr(true);
                server.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        if(server != null) {
            // ServerStartTask stops the old server on its own thread. Clearing server at once lets
            // start2 create a new one and makes getPort return -1.
            new Thread(new ServerStartTask(this)).start();
            server = null;
        }
    }

}
