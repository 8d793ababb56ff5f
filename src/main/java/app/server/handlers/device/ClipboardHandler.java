package app.server.handlers.device;

import app.events.storage.ScopeSource;
import app.http.handler.base.ResourceHandler;
import app.webshare.http.params.FormParams;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;

public class ClipboardHandler extends ResourceHandler {

    @Override
    public void handle(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext) throws HttpException, IOException {

        super.handle(httpRequest, httpResponse, httpContext);
    }

    @Override
    protected void onPost(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext, String uri) {
        if (uri.equals("/v1/mobiles/clipboard")) {
            FormParams params = new FormParams(httpRequest);
            String text = params.getParameter("text");
            httpResponse.setStatusCode(200);
            ScopeSource.getInstance().selectScope(text);
        }
    }

    @Override
    protected String getBasePath() {
        return "/v1/mobiles/clipboard";
    }

    @Override
    protected void onGet(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext, String uri) {

    }

    @Override
    protected void onPut(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext, String uri) {
    }

    @Override
    protected void onDelete(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext, String uri) {
    }
}
