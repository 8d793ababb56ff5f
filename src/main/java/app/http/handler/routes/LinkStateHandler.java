/*
 * Lets a browser long-poll for the end of a link without a session, and lets the first linked
 * client signal readiness. GET holds the request open, checking `SessionManager` every 500 ms
 * until no client remains or 27 seconds have passed since the `HeartbeatManager` start time.
 * DELETE from the first client's IP fires `ReadySource`. `waiters` counts GETs in progress, and
 * `isWaiting` exposes that count to other code.
 */
package app.http.handler.routes;

import app.device.lock.HeartbeatManager;
import app.device.lock.SessionManager;
import app.events.storage.ReadySource;
import app.http.handler.base.ResourceHandler;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicInteger;

public class LinkStateHandler extends ResourceHandler {

    private static boolean waiting;

    /**
     * Incremented on entry to `onGet` and decremented on exit, atomically, so overlapping requests
     * keep an exact count.
     */
    private static final AtomicInteger waiters = new AtomicInteger();

    public static boolean isWaiting() {
        return waiters.get() > 0;
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context)
            throws HttpException, IOException {
        authRequired = false;
        super.handle(request, response, context);
    }

    // Long poll: answers "401" once no client is linked, "408" when the wait runs out
    @Override
    protected void onGet(HttpRequest request, HttpResponse response, HttpContext context, String rawUri) {
        waiting = waiters.incrementAndGet() > 0;
        // Mode 0 is set on `HeartbeatManager` before polling. The 27-second window is measured
        // from its `getStartTime`, not from when this request arrived, so a late request may wait
        // much less or not at all.
        HeartbeatManager.getInstance().setMode(0);

        boolean isTimeout = true;
        while (System.currentTimeMillis()
                - HeartbeatManager.getInstance().getStartTime()
                < 27000L) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (SessionManager.getInstance().hasClients()) continue;

            try {
                response.setEntity(new StringEntity("401"));
                response.setStatusCode(200);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            isTimeout = false;
            break;
        }

        // `isTimeout` stays true only when the loop ran out without ever seeing an empty session.
        if (isTimeout) {
            try {
                response.setEntity(new StringEntity("408"));
                response.setStatusCode(200);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        waiting = waiters.decrementAndGet() > 0;
    }

    @Override
    protected String getBasePath() {
        return "/v1/mobiles/linkstate";
    }

    @Override
    protected void onPost(HttpRequest request, HttpResponse response, HttpContext context, String rawUri) {

    }

    @Override
    protected void onPut(HttpRequest request, HttpResponse response, HttpContext context, String rawUri) {

    }

    @Override
    protected void onDelete(HttpRequest request, HttpResponse response, HttpContext context, String rawUri) {
        // Only the IP equal to `SessionManager`'s first client id may signal ready; every other
        // caller gets 403.
        if (getClientIp(context)
                .equals(SessionManager.getInstance().getFirstClientId())) {
            response.setStatusCode(200);
            ReadySource.getInstance().notifyReady();
        } else {
            response.setStatusCode(403);
        }
    }
}
