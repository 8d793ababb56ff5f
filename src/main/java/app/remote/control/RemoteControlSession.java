package app.remote.control;

import app.mobile.transfer.ws.common.event.PreviewEncoder;
import app.websocket.WebSocketHub;

import org.java_websocket.WebSocket;

/**
 * Holds the browser's open WebSocket per channel, keyed by the path the browser opened it on:
 * 0 camera, 1 notification, 2 link state, 3 clipboard (text both ways), 4 files, 5 screen.
 */
public class RemoteControlSession implements WebSocketHub.WebSocketListener {

    private static final String[] SOCKET_PATHS = {
            "/v1/mobiles/camera",
            "/v1/mobiles/notification",
            "/v1/mobiles/linkstate",
            "/v1/mobiles/clipboard",
            "/v1/mobiles/storages",
            "/v1/mobiles/screen"
    };

    private static RemoteControlSession instance;

    private final WebSocket[] sockets = new WebSocket[SOCKET_PATHS.length];
    private final PreviewEncoder connection = new PreviewEncoder();
    private int jpegQuality = 50;

    private RemoteControlSession() {
        connection.register(WebSocketHub.getInstance(), this);
    }

    public static RemoteControlSession getInstance() {
        if (instance == null) {
            synchronized (RemoteControlSession.class) {
                if (instance == null) {
                    instance = new RemoteControlSession();
                }
            }
        }
        return instance;
    }

    private static int indexOf(String path) {
        for (int i = 0; i < SOCKET_PATHS.length; i++) {
            if (path != null && path.startsWith(SOCKET_PATHS[i])) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onOpen(String uri, WebSocket ws) {
        int index = indexOf(uri);
        if (index != -1) {
            closeSocket(index);
            sockets[index] = ws;
        }
    }

    @Override
    public void onMessage(String uri, String message) {
    }

    @Override
    public void onClose(String uri, WebSocket ws) {
        int index = indexOf(uri);
        if (index != -1 && sockets[index] == ws) {
            sockets[index] = null;
        }
    }

    public WebSocket getSocket(int index) {
        return sockets[index];
    }

    public boolean isSocketOpen(int index) {
        WebSocket socket = sockets[index];
        return socket != null && socket.isOpen();
    }

    public void closeSocket(int index) {
        WebSocket socket = sockets[index];
        sockets[index] = null;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public void closeCameraSocket() {
        closeSocket(0);
    }

    public void closeClipboardSocket() {
        closeSocket(3);
    }

    public void closeAllSockets() {
        for (int i = 0; i < sockets.length; i++) {
            closeSocket(i);
        }
    }

    private void send(int index, String message) {
        WebSocket socket = sockets[index];
        if (socket != null && socket.isOpen()) {
            socket.send(message);
        }
    }

    // Messages typed on the phone go to the browser's clipboard channel as a JSON array
    public void sendUploadMessage(String json) {
        send(3, json);
    }

    // Tells the browser's camera page that the flash was switched on the phone
    public void sendFlashlight(boolean open) {
        send(0, "{\"flashlight\":" + (open ? 1 : 0) + "}");
    }

    // Preview speed chosen in the browser: the JPEG quality of each preview frame
    public void setJpegQuality(int quality) {
        jpegQuality = quality;
    }
}
