/*
 * Serves the audio list and audio thumbnails under /v1/mobiles/audios for session clients, and
 * refuses GET with 403 while audio sharing is off in `PrivacySettings`. Query values are read
 * through `RequestParams`; POST, PUT and DELETE do nothing.
 */
package app.http.handler.routes;

import android.text.TextUtils;

import app.http.handler.base.ResourceHandler;
import app.settings.privacy.PrivacySettings;
import app.share.web.handler.AudioListApi;
import app.webshare.http.params.RequestParams;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.File;
import java.io.IOException;

public class AudiosHandler extends ResourceHandler {
    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context)
            throws HttpException, IOException {
        super.handle(request, response, context);
    }

    @Override
    protected void onGet(HttpRequest request, HttpResponse response, HttpContext context, String rawUri) {
        if (!PrivacySettings.getInstance().isAudioEnabled()) {
            response.setStatusCode(403);
            return;
        }

        // Only URIs with a "_=" query right after the path reach the list; other GETs leave the
        // response unset.
        if (rawUri.startsWith("/v1/mobiles/audios?_=")) {
            RequestParams params = new RequestParams(request);
            String type = params.getParameter("type");
            // A missing or empty type selects list type 0. A non-numeric type throws
            // `NumberFormatException`, which the base `handle` turns into 500.
            AudioListApi.writeAudioList(
                    !TextUtils.isEmpty(type)
                            ? Integer.parseInt(type) : 0,
                    response);
        } else if (rawUri.startsWith("/v1/mobiles/audios/thumbs")) {
            RequestParams params = new RequestParams(request);
            String path = params.getParameter("path");
            // The path parameter is a filesystem path, checked in order: empty gives 400, a file
            // that does not exist gives 404, and otherwise `AudioListApi` writes the thumbnail.
            if (TextUtils.isEmpty(path)) {
                response.setStatusCode(400);
                return;
            }

            File audio = new File(path);
            if (!audio.exists()) {
                response.setStatusCode(404);
                return;
            }

            AudioListApi.writeAudioThumbnail(path, request, response);
        }
    }

    @Override
    protected String getBasePath() {
        return "/v1/mobiles/audios";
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
