/*
 * Handles GET on exactly /apk by serving the app's own apk as a download, with authentication
 * turned off for this handler. POST, DELETE, PUT and deeper targets under /apk write nothing here.
 * After the file entity is attached, it stops the TimerSource singleton.
 */
package web.share.apk;

import app.base.file.FileUtils;
import app.webshare.paths.WebshareStoragePaths;
import app.events.storage.TimerSource;
import app.http.handler.base.ResourceHandler;
import app.share.web.handler.FileResponder;

import com.brivanix.kuaiya.ws.base.app.AppInfo;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.HttpRequest;

import java.io.File;
import java.io.IOException;

public class ApkHandler extends ResourceHandler {

    @Override
    public void handle(HttpRequest request, HttpResponse response,
                       HttpContext context) throws HttpException, IOException {
        // authRequired is cleared before delegating, so the ResourceHandler base runs this request
        // without its auth requirement.
        this.authRequired = false;
        super.handle(request, response, context);
    }

    @Override
    protected String getBasePath() {
        return "/apk";
    }

    @Override
    protected void onPost(HttpRequest request, HttpResponse response,
                          HttpContext context, String target) {
    }

    @Override
    protected void onDelete(HttpRequest request, HttpResponse response,
                            HttpContext context, String target) {
    }

    @Override
    protected void onPut(HttpRequest request, HttpResponse response,
                         HttpContext context, String target) {
    }

    @Override
    protected void onGet(HttpRequest request, HttpResponse response,
                         HttpContext context, String target) {
        String base = getBasePath();
        if (target.equals(base)) {
            String path = WebshareStoragePaths.getDefaultImagePath();
            File file = new File(path);
            // Copy the installed apk to the shared location on first request
            if (!file.exists()) {
                FileUtils.copyApk(AppInfo.getContext(), path);
            }
            // The false flags mean no apk relabelling, and the zip options do not matter for a
            // single file; a Range header still gets a partial reply.
            FileResponder.serveFileWithOptions(path, false, false, false, request, response);
            // The timer is stopped once the entity is attached; the body itself is streamed when
            // the HTTP layer writes the response.
            TimerSource.getInstance().stop();
        }
    }
}
