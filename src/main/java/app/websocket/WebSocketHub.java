/*
 * Process-wide broadcaster for WebSocket events. The server calls notifyOpen, notifyMessage and
 * notifyClose with a connection's resource path, and each wraps the event in a notifier that
 * broadcast hands to the registered WebSocketListener instances. getInstance creates the hub on
 * first use, and clearInstance drops it so the next call builds a new one.
 */
package app.websocket;

import app.common.ListenerBroadcaster;

import org.java_websocket.WebSocket;

public class WebSocketHub extends ListenerBroadcaster<WebSocketHub.WebSocketListener> {

    private static WebSocketHub instance;

    public static WebSocketHub getInstance(){
        if(instance == null){
            synchronized (WebSocketHub.class){
                if(instance == null){
                    instance = new WebSocketHub();
                }
            }
        }
        return instance;
    }

    @Override
    protected void clearInstance() {
        instance = null;
    }

    public void notifyOpen(String path, WebSocket ws ){
        broadcast( new OpenEventNotifier(this, path, ws));
    }

    public void notifyMessage( String path, String message ){
        broadcast( new MessageEventNotifier( this, path, message));
    }

    public void notifyClose( String path, WebSocket ws ){
        broadcast( new CloseEventNotifier(this, path, ws));
    }

    public interface WebSocketListener {
        void onOpen(String uri, WebSocket ws);
        void onMessage(String uri, String message);
        void onClose( String uri, WebSocket ws );
    }

}
