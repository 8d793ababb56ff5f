/*
 * Base for the HTTP request handlers. `handle` first checks that the caller's IP is registered
 * with `SessionManager`, unless a subclass has cleared `authRequired`. It then routes GET, PUT,
 * POST and DELETE to the abstract on* hooks and passes each hook the raw, undecoded URI; any other
 * verb gets 404. Callers that fail the check get 401 or 404 from `handleAuth`, depending on
 * whether their decoded URI falls under `getBasePath`. Any exception from the check or a hook is
 * printed and becomes status 500, so subclasses may let failures escape.
 */
package app.http.handler.base;

import app.device.lock.SessionManager;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.protocol.HttpRequestHandler;

import java.io.IOException;
import java.net.URLDecoder;

public abstract class ResourceHandler implements HttpRequestHandler {
    private final String tag = getClass().getSimpleName();

    /**
     * Subclasses that serve routes without a linked session set this to false inside their
     * `handle` override before calling `super.handle`; it is read on every request.
     */
    protected boolean authRequired = true;

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws IOException, HttpException {
        try {
            String method = request.getRequestLine().getMethod();
            String rawUri = request.getRequestLine().getUri();

            // The client IP comes from the connection stored in the context. `getClientIp` casts
            // it to `DefaultHttpServerConnection`, so any other connection type throws
            // `ClassCastException` here, which ends as 500.
            if (authRequired && !SessionManager.getInstance().containsClient(getClientIp(context))) {
                handleAuth(request, response);
                return;
            }

            dispatch(request, response, context, method, rawUri);
        } catch (Exception e) {
            e.printStackTrace();
            response.setStatusCode(500);
        }
    }

    // Unauthenticated requests get 401 below this handler's path, 404 elsewhere
    private void handleAuth(HttpRequest request, HttpResponse response) throws HttpException, IOException {
        String basePath = getBasePath();
        // Wildcards are stripped, so a base such as "/v1/x*" compares as the prefix "/v1/x". The
        // comparison uses the decoded URI, not the raw one handed to the hooks.
        String segment = basePath.contains("*") ? basePath.replace("*", "") : basePath;

        if (getDecodedUri(request).startsWith(segment)) {
            response.setEntity(new StringEntity("Authentication failed!", "UTF-8"));
            response.setStatusCode(401);
            return;
        }

        response.setStatusCode(404);
    }

    private void dispatch(HttpRequest request, HttpResponse response, HttpContext context,
                          String method, String rawUri) {

        if (method.equals("GET")) {
            onGet(request, response, context, rawUri);
        } else if (method.equals("PUT")) {
            onPut(request, response, context, rawUri);
        } else if (method.equals("POST")) {
            onPost(request, response, context, rawUri);
        } else if (method.equals("DELETE")) {
            onDelete(request, response, context, rawUri);
        } else {
            response.setStatusCode(404);
        }
    }

    protected String getDecodedUri(HttpRequest request) throws HttpException, IOException {
        return URLDecoder.decode(request.getRequestLine().getUri(), "UTF-8");
    }

    protected String getClientIp(HttpContext context) {
        return ((cz.msebera.android.httpclient.impl.DefaultHttpServerConnection) context.getAttribute("http.connection"))
                .getRemoteAddress().getHostAddress();
    }

    protected abstract String getBasePath();

    protected abstract void onPost(HttpRequest request, HttpResponse response, HttpContext context, String rawUri);

    protected abstract void onGet(HttpRequest request, HttpResponse response, HttpContext context, String rawUri);

    protected abstract void onPut(HttpRequest request, HttpResponse response, HttpContext context, String rawUri);

    protected abstract void onDelete(HttpRequest request, HttpResponse response, HttpContext context, String rawUri);
}
