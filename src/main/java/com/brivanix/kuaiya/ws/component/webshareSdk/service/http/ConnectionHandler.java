/*
 * Serves one accepted client socket on a pool thread. It records the client address in the shared
 * parameters, binds an HttpCore server connection to the socket and lets HttpService read one
 * request, route it through HttpRouter and write the response. The connection is then closed
 * whatever happened.
 */
package com.brivanix.kuaiya.ws.component.webshareSdk.service.http;

import app.log2.Logger;
import cz.msebera.android.httpclient.protocol.HttpService;

import java.net.Socket;

class ConnectionHandler implements Runnable {
    final WebShareServer server;
    final cz.msebera.android.httpclient.params.HttpParams params;
    final Socket socket;
    final HttpService requestExecutor;

    ConnectionHandler(WebShareServer webShareServer, cz.msebera.android.httpclient.params.HttpParams httpParams, Socket socket, HttpService requestExecutor) {
        server = webShareServer;
        params = httpParams;
        this.socket = socket;
        this.requestExecutor = requestExecutor;
    }

    @Override
    public void run() {
        // WebShareServer passes this same params object to every handler, so each newly served
        // connection replaces this value.
        params.setParameter("ip", socket.getInetAddress());
        cz.msebera.android.httpclient.impl.DefaultHttpServerConnection connection = new cz.msebera.android.httpclient.impl.DefaultHttpServerConnection();
        try {
            try {
                connection.bind(socket, params);
                requestExecutor.handleRequest(connection, new cz.msebera.android.httpclient.protocol.BasicHttpContext());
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
