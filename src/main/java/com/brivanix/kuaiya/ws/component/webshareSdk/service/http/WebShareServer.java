/*
 * Runs the device's embedded HTTP server on one daemon thread. run builds an HttpService wired to
 * HttpRouter and binds a socket on the first port, counting down from 9999, that
 * PortUtils.isPortOpen does not report. It then fires event 2 and hands each accepted socket to a
 * ConnectionHandler on a pool. stopServer ends the loop by closing the socket, which makes accept
 * throw, and it drops the singleton. Failures fire event 0, which WebShareService's listener
 * retries.
 */
package com.brivanix.kuaiya.ws.component.webshareSdk.service.http;

import android.text.TextUtils;

import app.events.listeners.IntEventSource;
import app.log2.Logger;
import app.wifi.PortUtils;
import app.wifi.WifiDirectManager;
import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager;

import cz.msebera.android.httpclient.protocol.HttpProcessorBuilder;
import cz.msebera.android.httpclient.protocol.HttpService;
import cz.msebera.android.httpclient.protocol.ResponseConnControl;
import cz.msebera.android.httpclient.protocol.ResponseContent;
import cz.msebera.android.httpclient.protocol.ResponseDate;
import cz.msebera.android.httpclient.protocol.ResponseServer;
import cz.msebera.android.httpclient.params.BasicHttpParams;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WebShareServer extends Thread {

    final String tag = WebShareServer.class.getSimpleName();

    private static WebShareServer instance;

    public static WebShareServer getInstance() {
        if (instance == null) {
            synchronized (WebShareServer.class) {
                if (instance == null) {
                    instance = new WebShareServer();
                }
            }
        }
        return instance;
    }

    private static int defaultPort = 9999;
    /**
     * Zero until run has chosen a port; the URL getters read it, so they give a usable address
     * only after event 2.
     */
    private static int port;

    public static int getPort() {
        return port;
    }

    public static String getUrl() {
        return "http://" + PortUtils.getIpAddress() + ":" + getPort();
    }

    /**
     * Uses the hotspot interface address, or a fixed fallback when that address is empty.
     */
    public static String getWifiApUrl() {
        String ipAddress = WifiApManager.INSTANCE.getIpAddress();
        return "http://" + (TextUtils.isEmpty(ipAddress) ? "192.168.43.1" : ipAddress) + ":" + getPort();
    }

    public static String getWifiDirectUrl() {
        String groupOwnerIp = WifiDirectManager.getInstance().getGroupOwnerAddress();
        return "http://" + (TextUtils.isEmpty(groupOwnerIp) ? "192.168.49.1" : groupOwnerIp) + ":" + getPort();
    }

    private ServerSocket serverSocket;
    private ThreadPoolExecutor executor;

    /**
     * Set once the socket is bound; the catch block uses it to tell a crash while serving apart
     * from a stop made by stopServer.
     */
    private boolean running;

    private ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            // The queue is unbounded, so ThreadPoolExecutor never adds threads beyond the four
            // core ones; a fifth connection at the same time waits until one finishes.
            executor = new ThreadPoolExecutor(4, 8, 15, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ServerThreadFactory(this));
        }
        return executor;
    }

    private WebShareServer() {
        setDaemon(true);
    }

    @Override
    public void run() {
        try {
            HttpProcessorBuilder httpProcessorBuilder = HttpProcessorBuilder.create();
            httpProcessorBuilder.add(new ResponseDate());
            httpProcessorBuilder.add(new ResponseServer());
            httpProcessorBuilder.add(new ResponseContent());
            httpProcessorBuilder.add(new ResponseConnControl());
            cz.msebera.android.httpclient.protocol.HttpProcessor httpProcessor = httpProcessorBuilder.build();

            cz.msebera.android.httpclient.params.HttpParams serverParams = new BasicHttpParams();
            // Both timeouts are 15000 ms and the socket buffer is 8 KiB. The same object later
            // goes to every ConnectionHandler for binding.
            serverParams.setIntParameter("http.socket.timeout", 15000)
                    .setIntParameter("http.socket.buffer-size", 8 * 1024)
                    .setIntParameter("http.connection.timeout", 15000)
                    .setBooleanParameter("http.connection.stalecheck", false)
                    .setBooleanParameter("http.tcp.nodelay", true)
                    .setParameter("http.origin-server", "ZapyaWebShare/1.3")
                    .setParameter("http.protocol.handle-redirects", true);

            HttpService requestExecutor = new HttpService(httpProcessor
                    , new cz.msebera.android.httpclient.impl.DefaultConnectionReuseStrategy(), new cz.msebera.android.httpclient.impl.DefaultHttpResponseFactory(), HttpRouter.getInstance(), new NoOpInterceptor(this));

            requestExecutor.setParams(serverParams);

            // Count down from the default port until a free one is found
            port = defaultPort;
            // Worked case: if ports 9999 and 9998 are reported open, port ends at 9997, and that
            // is the port bind uses.
            while (PortUtils.isPortOpen(port)) {
                port--;
            }
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(port));

            // 2: server is listening
            IntEventSource.getInstance().fireValue(2);

            running = true;
            while (running && !Thread.interrupted()) {
                // Blocks until a client connects; closing serverSocket in stopServer makes this
                // call throw, which is how the loop ends.
                Socket socket = serverSocket.accept();
                ThreadPoolExecutor executor = getExecutor();
                executor.execute(new ConnectionHandler(this, serverParams, socket, requestExecutor));
            }
        } catch (Exception | Error e) {
            Logger.logInfo(tag, "run catch Excepiton, " + e.getMessage());
            if (running) {
                stopServer();
                // 0: server failed while running
                IntEventSource.getInstance().fireValue(0);
            } else if (serverSocket == null || !serverSocket.isClosed()) {
                // When running is false, the failure is reported only if the socket was never made
                // or is still open, for example when bind failed. If stopServer already closed the
                // socket, the exception came from that stop and nothing is fired.
                stopServer();
                // 0: server failed to start
                IntEventSource.getInstance().fireValue(0);
            }
        }
    }

    public void stopServer() {
        // Cleared first, so a run loop blocked in accept treats the resulting exception as a stop
        // rather than a crash.
        running = false;
        // A thread runs once: the next start gets a new server
        instance = null;
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
            if (executor != null) {
                // shutdown lets queued and running connection handlers finish but refuses new
                // ones.
                executor.shutdown();
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
