package app.server.handlers.device;

import app.events.navigation.NavigationSource;
import app.http.handler.base.ResourceHandler;
import app.webshare.http.params.FormParams;
import app.http.response.JsonResponses;
import app.notify.pushapps.PushNotifyAppStore;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;

import org.json.JSONArray;

public class NotificationHandler extends ResourceHandler {
    @Override
    public void handle(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext) throws HttpException, IOException {
        super.handle(httpRequest, httpResponse, httpContext);
    }

    @Override
    protected void onGet(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext, String uri) {
        if (uri.startsWith("/v1/mobiles/notification?_")) {
            JSONArray pendingNotificationAppsJson = PushNotifyAppStore.getInstance().takePendingAsJson();
            if (pendingNotificationAppsJson != null && pendingNotificationAppsJson.length() > 0) {
                JsonResponses.writeJson(httpResponse, pendingNotificationAppsJson);
                NavigationSource.getInstance().goBack();
            } else {
                httpResponse.setStatusCode(200);
            }
        }
    }

    @Override
    protected void onPut(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext, String uri) {
        if (uri.lastIndexOf("/v1/mobiles/notification/") != -1) {
            String packageName = uri.substring(uri.lastIndexOf("/") + 1);
            FormParams formParams = new FormParams(httpRequest);
            String notificationStatus = formParams.getParameter("enable");
            int status = Integer.parseInt(notificationStatus);
            PushNotifyAppStore.getInstance().setPushNotifyEnabled(packageName, status == 1);
            httpResponse.setStatusCode(200);
        } else {
            httpResponse.setStatusCode(400);
        }
    }

    @Override
    protected void onPost(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext, String uri) {

    }

    @Override
    protected void onDelete(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext, String uri) {
    }

    @Override
    protected String getBasePath() {
        return "/v1/mobiles/notification";
    }
}
