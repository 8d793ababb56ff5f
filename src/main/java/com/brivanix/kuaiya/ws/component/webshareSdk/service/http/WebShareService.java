/*
 * Keeps the sharing stack running while the service exists. onCreate registers
 * ServiceStateListener, posts the first server start and starts the websocket, heartbeat, session
 * and connection-type managers. onDestroy stops them all and fires event 1. Server failures come
 * back as event 0 and are retried through startServer, counted in retryCount.
 */
package com.brivanix.kuaiya.ws.component.webshareSdk.service.http;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import app.mobile.transfer.ws.common.event.PreviewEncoder;
import app.device.lock.HeartbeatManager;
import app.device.lock.SessionManager;
import app.events.listeners.IntEventSource;
import app.link.monitor.ConnectionTypeManager;
import app.remote.control.RemoteControlSession;
import app.websocket.WebSocketServerManager;

public class WebShareService extends Service {


    private Handler handler;

    private PreviewEncoder httpServer;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created on the main thread in onCreate, so every ServerStarter runs there; it must exist
        // before startServer posts to it.
        handler = new Handler();
        // Registered before the first start, so the event 2 or 0 that start produces reaches the
        // retry listener.
        initHttpServer();
        startServer();
        WebSocketServerManager.getInstance().start2();
        HeartbeatManager.getInstance().start();
        // Keeps the browser's sockets per channel from the first one opened
        RemoteControlSession.getInstance();
        SessionManager.getInstance().startListeners();
        ConnectionTypeManager.getInstance().registerListeners();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to the service; it is only started.
        return null;
    }

   @Override
    public void onDestroy() {
        super.onDestroy();
        stopServer();
        WebSocketServerManager.getInstance().stop();
        HeartbeatManager.getInstance().closeConnection();
        SessionManager.getInstance().stopSession();
        ConnectionTypeManager.getInstance().persistAndClose();
        try {
            httpServer.unregisterAll();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    final void startServer() {
        handler.post(new ServerStarter(this));
    }


    private void stopServer() {
        WebShareServer.getInstance().stopServer();
        IntEventSource.getInstance().fireValue(1);
    }

    private void initHttpServer() {
        httpServer = new PreviewEncoder();
        ServiceStateListener listener = new ServiceStateListener(this);
        httpServer.register(IntEventSource.getInstance(), listener);

    }


    /**
     * Counts consecutive failures: three 0 events trigger restarts 1 to 3, and a fourth resets the
     * count to 0 and fires 1 instead.
     */
    int retryCount = 0;

}
