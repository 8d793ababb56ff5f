/*
 * Serves the installed-app list, app icons and app uninstall under /v1/mobiles/apps for clients
 * that pass the base class's session check. GET is refused with 403 while `PrivacySettings` has
 * app sharing off. DELETE takes the package name from the last URI segment, uninstalls it and
 * emits that name through `KeySource`.
 */
package app.http.handler.routes;

import android.text.TextUtils;

import app.events.storage.KeySource;
import app.http.handler.base.ResourceHandler;
import app.settings.privacy.PrivacySettings;
import app.share.web.handler.AppListApi;

import com.brivanix.kuaiya.ws.base.app.AppInfo;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;

public class AppsHandler extends ResourceHandler {
    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context)
            throws HttpException, IOException {
        super.handle(request, response, context);
    }

    @Override
    protected void onGet(HttpRequest request, HttpResponse response, HttpContext context, String rawUri) {
        if (!PrivacySettings.getInstance().isAppEnabled()) {
            response.setStatusCode(403);
            return;
        }

        // The list URI must carry a "_=" query right after the path. A bare "/v1/mobiles/apps", or
        // any other unmatched GET, leaves the response untouched.
        if (rawUri.startsWith("/v1/mobiles/apps?_=")) {
            AppListApi.writeAppList(response);
        } else if (rawUri.startsWith("/v1/mobiles/apps/logos")) {
            // The package name is the text after the last slash, e.g.
            // "/v1/mobiles/apps/logos/com.example" gives "com.example"; it is not URL-decoded.
            String pkgName = rawUri.substring(rawUri.lastIndexOf("/") + 1);
            AppListApi.writeAppIcon(pkgName, request, response);
        }
    }

    @Override
    protected String getBasePath() {
        return "/v1/mobiles/apps";
    }

    @Override
    protected void onPost(HttpRequest request, HttpResponse response, HttpContext context, String rawUri) {

    }

    @Override
    protected void onPut(HttpRequest request, HttpResponse response, HttpContext context, String rawUri) {

    }

    @Override
    protected void onDelete(HttpRequest request, HttpResponse response, HttpContext context, String rawUri) {
        String pkgName = rawUri.substring(rawUri.lastIndexOf("/") + 1);
        // A trailing slash, as in "/v1/mobiles/apps/", yields an empty name and status 400.
        if (!TextUtils.isEmpty(pkgName)) {
            AppInfo.uninstall(pkgName);
            response.setStatusCode(200);
            KeySource.getInstance().emitKey(pkgName);
        } else {
            response.setStatusCode(400);
        }
    }
}
