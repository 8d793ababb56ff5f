/*
 * Serves device information, a device image and storage information under /v1/mobiles/infos
 * without the base session check, with `DeviceInfoApi` writing the content. Requests matching none
 * of the three GET forms, and all other verbs, get no status set here.
 */
package app.http.handler.routes;

import app.http.handler.base.ResourceHandler;
import app.share.web.handler.DeviceInfoApi;
import app.remote.control.RemoteControlSession;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;

public class InfosHandler extends ResourceHandler {
    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context)
            throws HttpException, IOException {
        authRequired = false;
        super.handle(request, response, context);
    }

    @Override
    protected void onGet(HttpRequest request, HttpResponse response, HttpContext context, String rawUri) {
        // The info request must carry a "_=" query. After the info is written, every
        // `RemoteControlSession` socket is closed.
        if (rawUri.startsWith("/v1/mobiles/infos?_=")) {
            DeviceInfoApi.writeDeviceInfo(request, response, context);
            RemoteControlSession.getInstance().closeAllSockets();
        } else if (rawUri.equals("/v1/mobiles/infos/screenshot")) {
            DeviceInfoApi.writeDeviceIcon(request, response, context);
        } else if (rawUri.equals("/v1/mobiles/infos/storage")) {
            DeviceInfoApi.writeStorageInfo(request, response, context);
        }
    }

    @Override
    protected String getBasePath() {
        return "/v1/mobiles/infos";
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
