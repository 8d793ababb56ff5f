/*
 * Answers GET on /ping with the plain-text body "var ping=true" and status 200, without requiring
 * a linked session. Other verbs leave the response untouched.
 */
package app.http.handler.routes;

import app.http.handler.base.ResourceHandler;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class PingHandler extends ResourceHandler {
    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context)
            throws HttpException, IOException {
        // Cleared before delegating, so every caller is answered regardless of session state.
        authRequired = false;
        super.handle(request, response, context);
    }

    @Override
    protected void onGet(HttpRequest request, HttpResponse response, HttpContext context, String rawUri) {
        try {
            response.setHeader("Content-Type", "text/plain");
            response.setEntity(new StringEntity("var ping=true"));
            response.setStatusCode(200);
        } catch (UnsupportedEncodingException e) {
            // The `StringEntity` constructor declares `UnsupportedEncodingException`, which is
            // answered here with 500.
            response.setStatusCode(500);
        }
    }

    @Override
    protected String getBasePath() {
        return "/ping";
    }

    @Override
    protected void onPost(HttpRequest request, HttpResponse response, HttpContext context, String rawUri) {

    }

    @Override
    protected void onPut(HttpRequest request, HttpResponse response, HttpContext context, String rawUri) {

    }

    @Override
    protected void onDelete(HttpRequest request, HttpResponse response, HttpContext context, String rawUri) {

    }
}
