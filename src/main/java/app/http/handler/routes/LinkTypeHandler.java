/*
 * Reports the link type as JSON without the base session check: {"type":0} when `SessionManager`
 * reports a link, {"type":1} otherwise. Only GET answers, and any failure while building or
 * writing the JSON gives 500.
 */
package app.http.handler.routes;

import app.device.lock.SessionManager;
import app.http.handler.base.ResourceHandler;
import app.http.response.JsonResponses;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;

import org.json.JSONObject;

public class LinkTypeHandler extends ResourceHandler {
    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context)
            throws HttpException, IOException {
        // Cleared before delegating, so clients that are not yet linked can query the link type.
        authRequired = false;
        super.handle(request, response, context);
    }

    @Override
    protected void onGet(HttpRequest request, HttpResponse response, HttpContext context, String rawUri) {
        try {
            JSONObject json = new JSONObject();
            // Note the mapping: a linked session yields 0 and an unlinked one yields 1.
            json.put("type",
                    SessionManager.getInstance().isLinked() ? 0 : 1);
            JsonResponses.writeJson(response, json);
        } catch (Exception e) {
            response.setStatusCode(500);
        }
    }

    @Override
    protected String getBasePath() {
        return "/v1/mobiles/linktype";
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
