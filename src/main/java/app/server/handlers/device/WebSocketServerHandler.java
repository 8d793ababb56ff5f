package app.server.handlers.device;

import app.websocket.WebSocketServerManager;
import app.http.handler.base.ResourceHandler;
import app.http.response.JsonResponses;
import app.device.lock.SessionManager;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketServerHandler extends ResourceHandler {

    @Override
    public void handle(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext) throws HttpException, IOException {
        super.handle(httpRequest, httpResponse, httpContext);
    }

    @Override
    protected void onGet(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext, String uri) {
        if (uri.equals("/v1/mobiles/websocketserver")) {
            try {
                JSONObject object = new JSONObject();
                object.put("ip", SessionManager.getInstance().getLocalAddress());
                object.put("port", WebSocketServerManager.getInstance().getPort());
                JsonResponses.writeJson(httpResponse, object);
            } catch (JSONException e) {
                httpResponse.setStatusCode(500);
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPut(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext, String uri) {

    }

    @Override
    protected void onPost(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext, String uri) {

    }

    @Override
    protected void onDelete(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext, String uri) {
    }

    @Override
    protected String getBasePath() {
        return "/v1/mobiles/websocketserver";
    }
}
