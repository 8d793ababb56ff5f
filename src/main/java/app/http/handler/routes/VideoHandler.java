package app.http.handler.routes;

import android.text.TextUtils;

import app.http.handler.base.ResourceHandler;
import app.webshare.http.params.RequestParams;
import app.share.web.handler.MediaHandler;
import app.settings.privacy.PrivacySettings;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;

public class VideoHandler extends ResourceHandler {
    @Override
    public void handle(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext) throws HttpException, IOException {
        super.handle(httpRequest, httpResponse, httpContext);
    }

    @Override
    protected void onGet(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext, String uri) {
        if (!PrivacySettings.getInstance().isVideoEnabled()) {
            httpResponse.setStatusCode(403);
            return;
        }
        if (uri.startsWith("/v1/mobiles/videos?")) {
            String path = new RequestParams(httpRequest).getParameter("folder");
            if (!TextUtils.isEmpty(path)) {
                MediaHandler.listMediaByPath(path, httpResponse);
            } else {
                MediaHandler.listAllMedia(httpResponse);
            }

        } else if (uri.startsWith("/v1/mobiles/videos/thumbs")) {
            RequestParams params = new RequestParams(httpRequest);
            String path = params.getParameter("path");
            MediaHandler.getThumbnail(path, httpRequest, httpResponse);
        } else if (uri.startsWith("/v1/mobiles/videos/folders")) {
            MediaHandler.listMediaFolders(httpResponse);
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
        return "/v1/mobiles/videos";
    }
}
