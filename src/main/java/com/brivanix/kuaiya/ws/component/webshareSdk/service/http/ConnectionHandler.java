package com.brivanix.kuaiya.ws.component.webshareSdk.service.http;

import app.log2.Logger;
import cz.msebera.android.httpclient.g.q;

import java.net.Socket;

class ConnectionHandler implements Runnable {
    final WebShareServer server;
    final cz.msebera.android.httpclient.params.f_2 params;
    final Socket socket;
    final q requestExecutor;

    ConnectionHandler(WebShareServer webShareServer, cz.msebera.android.httpclient.params.f_2 httpParams, Socket socket, q requestExecutor) {
        server = webShareServer;
        params = httpParams;
        this.socket = socket;
        this.requestExecutor = requestExecutor;
    }

    @Override
    public void run() {
        params.setParameter("ip", socket.getInetAddress());
        cz.msebera.android.httpclient.d.f_2 connection = new cz.msebera.android.httpclient.d.f_2();
        try {
            try {
                connection.a(socket, params);
                requestExecutor.a(connection, new cz.msebera.android.httpclient.g.a_2());
            } catch (Exception | Error e) {
                Logger.logDebug(server.tag, "http handle request catch exception");
                e.printStackTrace();
            }
        } finally {
            try {
                connection.close();
            } catch (Exception e) {
                Logger.logDebug(server.tag, "close connection, exception: " + e.getMessage());
            }
        }
    }
}
